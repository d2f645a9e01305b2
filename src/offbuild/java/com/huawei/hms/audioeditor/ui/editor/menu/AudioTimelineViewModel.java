/*
 * Drives the audio editor's timeline menu and passes edit actions to the host editor. The
 * constructor posts the first main menu type, and loadItems publishes the menu items for the type
 * it is given. bindEditor must run before the split, refresh and seek actions, because they use
 * the host, editor and timeline it stores. Splitting cuts the selected audio asset at the playhead
 * and then refreshes the host timeline. Seeking pauses and stops playback, reports the playhead
 * time to the clip callback, and then asks the editor to seek.
 */
package com.huawei.hms.audioeditor.ui.editor.menu;

import android.app.Application;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.audioeditor.sdk.HAETimeLine;
import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.asset.HAEAsset;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.audioeditor.ui.bean.AudioAssetItem;
import com.huawei.hms.audioeditor.ui.common.utils.ToastHelper;
import com.huawei.hms.audioeditor.ui.editor.clip.ClipTimeCallback;
import com.huawei.hms.audioeditor.ui.host.EditorHost;

import java.util.List;

public class AudioTimelineViewModel extends AndroidViewModel {

    private EditorHost editorHost;

    private HuaweiAudioEditor audioEditor;

    private HAETimeLine timeLine;

    private ClipTimeCallback clipCallback;

    private MenuDataProvider menuProvider;

    /**
     * Observers get the item list for the menu type that was last loaded.
     */
    public MutableLiveData<List<AudioAssetItem>> menuItems = new MutableLiveData<>();

    public MutableLiveData<MenuDataProvider.MenuType> currentMenuType = new MutableLiveData<>();


    public AudioTimelineViewModel(@NonNull Application application) {
        super(application);
        initMenu(application);
    }

    public void resetMenu() {
        menuProvider.reset();
    }

    /**
     * The provider is created only once, so repeated calls keep the same instance; postValue hands
     * the value to the main thread later, so this can run from any thread.
     */
    public void initMenu(Application application) {
        if (menuProvider == null) {
            menuProvider = new MenuDataProvider(application.getApplicationContext());
        }
        currentMenuType.postValue(MenuDataProvider.MenuType.FIRST_MAIN);
    }

    public void bindClipCallback(ClipTimeCallback clipTimeCallback) {
        clipCallback = clipTimeCallback;
    }

    public void loadItems(MenuDataProvider.MenuType menuType) {
        // setValue delivers at once and must be called on the main thread.
        menuItems.setValue(menuProvider.getItems(menuType));
    }

    public void bindEditor(EditorHost host) {
        editorHost = host;
        audioEditor = host.getEditor();
        timeLine = audioEditor.getTimeLine();
    }

    public void refreshEditor() {
        editorHost.refreshTimeLine();
    }

    public void splitAsset2() {
        HAEAsset asset = editorHost.getSelectedAsset();
        if (timeLine == null || asset == null) {
            return;
        }
        if (asset.getType() != HAEAsset.HAEAssetType.AUDIO) {
            return;
        }
        // The asset cannot be split at its start or end time.
        if (asset.getStartTime() == timeLine.getCurrentTime() || asset.getEndTime() == timeLine.getCurrentTime()) {
            return;
        }
        // Refuses a cut that would leave less than 100 time units on either side: for an asset
        // from 1000 to 5000, a playhead at 1050 leaves 50 and shows the no-split toast.
        if (timeLine.getCurrentTime() - asset.getStartTime() < 100 || asset.getEndTime() - timeLine.getCurrentTime() < 100) {
            ToastHelper.makeText(getApplication(), getApplication().getString(R.string.no_split),
                Toast.LENGTH_SHORT).show();
            return;
        }
        // Offset of the playhead inside the asset.
        long splitTime = 0;
        // splitTime is the offset inside the asset, not a timeline time: an asset starting at 2000
        // with the playhead at 3500 gives 1500.
        if (timeLine.getCurrentTime() > asset.getStartTime() && timeLine.getCurrentTime() < asset.getEndTime()) {
            splitTime = timeLine.getCurrentTime() - asset.getStartTime();
        }
        if (splitTime == 0) {
            return;
        }
        // The lane is found by the asset's lane index and the asset by its index in that lane; the
        // host refreshes only when the split reports success.
        if (timeLine.getAudioLane(asset.getLaneIndex()).splitAsset(asset.getIndex(), splitTime)) {
            refreshEditor();
        }
    }

    public void seekToCurrentTime() {
        if (audioEditor == null || timeLine == null) {
            return;
        }
        // The host refreshes, pauses and stops playback before the clip callback and the seek, so
        // the seek starts from a stopped timeline.
        editorHost.refreshTimeLine();
        editorHost.pauseTimeLine();
        editorHost.stopPlayback(true);
        clipCallback.onTimeChanged(timeLine.getCurrentTime());

        audioEditor.seekTimeLine(timeLine.getCurrentTime(), new SeekTimeLineCallback(this));
    }
}
