/*
 * Connects a HuaweiAudioEditor's play callbacks to the clip screen. The constructor fetches three
 * activity-scoped ViewModels, links e with the play control view in both directions, and registers
 * observers and a listener that each receive this controller; the static accessor pairs expose its
 * private state to code holding a reference. The editor f must be stored through the static setter
 * before b() registers the callback and seeks to g. c() tears everything down and must come last,
 * because it nulls the activity and the view. When playback ends it returns to g or, while j is
 * set, replays the range k to l.
 */
package com.huawei.hms.audioeditor.ui.editor.clip;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;
import com.huawei.hms.audioeditor.sdk.history.HistoryManager;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;
import com.huawei.hms.audioeditor.ui.R;

public class AudioClipsPlayController implements HuaweiAudioEditor.PlayCallback {
    /**
     * Checked together with f by a(), and set only through the static setter b(controller,
     * boolean).
     */
    private boolean i = false;

    /**
     * When true, finishing seeks to k and a stop replays k to l instead of resetting to g; set
     * through the static a(controller, boolean).
     */
    private boolean j = false;
    private AudioClipsActivity a;
    /**
     * Public and also handed to the play control view in the constructor, so both sides share this
     * instance.
     */
    public com.huawei.hms.audioeditor.ui.p.t_2 e;

    /**
     * Fully qualified because the simple name b_2 in this package is the observer
     * class registered in the constructor.
     */
    private com.huawei.hms.audioeditor.ui.editor.menu.b_2 d;

    private DefaultPlayControlView b;

    /**
     * Null until the static a(controller, editor) stores it; the play callbacks dereference it
     * without a check and rely on b(), which registers them only when f is non-null.
     */
    private HuaweiAudioEditor f;

    private k_2 c;

    /**
     * Seek target used by b() for the first seek and by onPlayFinished when j is false.
     */
    private long g = 0L;
    private long h = 0L;

    /**
     * With l, the start and end passed to playTimeLine while j is set; k is also where a finished
     * play seeks to in that mode.
     */
    private long k = 0L;
    private long l = 0L;


    public AudioClipsPlayController(@NonNull AudioClipsActivity activity,
        @NonNull DefaultPlayControlView playControlView){
        this.a = activity;
        this.b = playControlView;

        // ViewModelProvider keyed on the activity returns the same instance to every caller in
        // that activity, so these models are shared with other components of the screen.
        e = new ViewModelProvider(activity).get(com.huawei.hms.audioeditor.ui.p.t_2.class);
        d = new ViewModelProvider(this.a).get(com.huawei.hms.audioeditor.ui.editor.menu.b_2.class);
        c = new ViewModelProvider(this.a).get(k_2.class);

        playControlView.a(false);
        playControlView.b(false);

        // Links e and the play control view in both directions before any observer is attached.
        e.a(playControlView);
        playControlView.a(e);

        // The activity is the lifecycle owner, so LiveData delivers values only while it is at
        // least started and removes these observers when it is destroyed; each observer gets this
        // controller.
        c.c().observe(activity, new b_2(this));
        c.a().observe(activity, new c_2(this));
        c.b().observe(activity, new d_2(this));
        c.d().observe(activity, new e_2(this));
        c.e().observe(activity, new f_2(this));

        playControlView.a(new i_2(this));

    };

    // 读写控制器状态的静态方法
    public static HuaweiAudioEditor a(AudioClipsPlayController controller) {
        return controller.f;
    }

    /**
     * Must run before b(), which does nothing while f is null; like every setter here it returns
     * the value it stored.
     */
    public static HuaweiAudioEditor a(AudioClipsPlayController controller, HuaweiAudioEditor editor) {
        controller.f = editor;
        return editor;
    }

    /**
     * Sends the same time to both the view and e so the two stay in step.
     */
    public static void a(AudioClipsPlayController controller, long time) {
        controller.b.a(time);
        controller.e.a(time);
    }

    public static void a(AudioClipsPlayController controller, String title, boolean type) {
        controller.a(title, type);
    }

    public static boolean a(AudioClipsPlayController controller, boolean value) {
        controller.j = value;
        return value;
    }

    public static long b(AudioClipsPlayController controller) {
        return controller.h;
    }

    public static long b(AudioClipsPlayController controller, long value) {
        controller.h = value;
        return value;
    }

    public static boolean b(AudioClipsPlayController controller, boolean value) {
        controller.i = value;
        return value;
    }

    public static long c(AudioClipsPlayController controller, long value) {
        controller.g = value;
        return value;
    }

    /**
     * Reaches the same a.c() call as a(), but without the check on f and i.
     */
    public static void c(AudioClipsPlayController controller) {
        controller.pauseTimeLine();
    }

    public static long d(AudioClipsPlayController controller, long value) {
        controller.k = value;
        return value;
    }

    public static com.huawei.hms.audioeditor.ui.editor.menu.b_2 d(AudioClipsPlayController controller) {
        return controller.d;
    }

    public static long e(AudioClipsPlayController controller) {
        return controller.g;
    }

    public static long e(AudioClipsPlayController controller, long value) {
        controller.l = value;
        return value;
    }

    public static DefaultPlayControlView f(AudioClipsPlayController controller) {
        return controller.b;
    }

    public static boolean g(AudioClipsPlayController controller) {
        return controller.j;
    }

    public static boolean h(AudioClipsPlayController controller) {
        return controller.i;
    }

    public static AudioClipsActivity i(AudioClipsPlayController controller) {
        return controller.a;
    }

    public static k_2 j(AudioClipsPlayController controller) {
        return controller.c;
    }


    /**
     * Throws NullPointerException once c() has nulled a.
     */
    private void pauseTimeLine() {
        SmartLog.i("AudioClipsPlayController", "pauseTimeLine:");
        a.c();
    }

    /**
     * 如果编辑器存在  并且在播放的情况下  那么 需要先暂停
     */
    public void a() {
        if (f != null && i) {
            a.c();
        }
    }

    /**
     * Registers this controller for play callbacks and seeks to g. If f is still null, nothing is
     * registered and no callback ever arrives.
     */
    public void b(){
        if (this.f != null) {
            this.f.setPlayCallback(this);
            this.f.seekTimeLine(g);
        }
    }

    /**
     * Clears the HistoryManager singleton's history, stops the editor if it is set, then drops the
     * activity and view. After this call pauseTimeLine, a() while i is set, the tip method and the
     * static a(controller, time) all throw NullPointerException.
     */
    public void c(){
        HistoryManager.getInstance().clearHistory();

        if(f != null) {
            f.stopEditor();
        }
        a = null;
        b = null;
    }


    @Override
    public void onPlayProgress(long currentTime) {
        // Writes the reported time into the editor's timeline before handing it to c.b, so the
        // timeline's current time matches what c receives.
        f.getTimeLine().setCurrentTime(currentTime);
        c.b(currentTime);
    }

    @Override
    public void onPlayFinished() {
        // With j false and g = 3000, finishing seeks back to 3000, then calls c.b(-1L), c.a(false)
        // and c.b(false). With j true it only seeks to k and skips those calls.
        if (j) {
            f.seekTimeLine(k);
        } else {
            f.seekTimeLine(g);
            c.b(-1L);
            c.a(false);
            c.b(false);
        }
    }

    @Override
    public void onPlayStopped() {
        // Acts only while j is set. With k = 1000 and l = 4000, each stop calls playTimeLine(1000,
        // 4000); when j is false a stop leaves the editor where it is.
        if (j) {
            f.playTimeLine(k, l);
        }
    }

    @Override
    public void onPlayFailed() {

    }

    // 按操作名称提示撤销（type 为 true）或恢复
    private void a(String title, boolean type) {
        String tip = "";
        // A String switch compares with equals, so the title must match a case exactly, and a null
        // title throws NullPointerException.
        switch (title) {
            case "复制":
                // Each case builds an undo/redo pair and picks index 0 when type is true. For
                // example, title 删除 with type false yields R.string.redo_delete.
                String[] copyText = new String[]{a.getResources().getString(R.string.undo_copy), a.getResources().getString(R.string.redo_copy)};
                tip = copyText[type ? 0 : 1];
                break;
            case "分割":
                String[] splitText = new String[]{a.getResources().getString(R.string.undo_split), a.getResources().getString(R.string.redo_split)};
                tip = splitText[type ? 0 : 1];
                break;
            case "删除":
                String[] deleteText = new String[]{a.getResources().getString(R.string.undo_delete), a.getResources().getString(R.string.redo_delete)};
                tip = deleteText[type ? 0 : 1];
                break;
            case "裁剪":
                String[] cutText = new String[]{a.getResources().getString(R.string.undo_cut), a.getResources().getString(R.string.redo_cut)};
                tip = cutText[type ? 0 : 1];
                break;
            case "拖移":
                String[] moveText = new String[]{a.getResources().getString(R.string.undo_move), a.getResources().getString(R.string.redo_move)};
                tip = moveText[type ? 0 : 1];
                break;
            case "变速":
                String[] speedText = new String[]{a.getResources().getString(R.string.undo_speed), a.getResources().getString(R.string.redo_speed)};
                tip = speedText[type ? 0 : 1];
                break;
            case "淡入淡出":
                String[] fadeText = new String[]{a.getResources().getString(R.string.undo_fade), a.getResources().getString(R.string.redo_fade)};
                tip = fadeText[type ? 0 : 1];
                break;
            case "修改音量":
                String[] volumeText = new String[]{a.getResources().getString(R.string.undo_volume), a.getResources().getString(R.string.redo_volume)};
                tip = volumeText[type ? 0 : 1];
                break;
            case "均衡器":
                String[] balanceText = new String[]{a.getResources().getString(R.string.undo_balance), a.getResources().getString(R.string.redo_balance)};
                tip = balanceText[type ? 0 : 1];
                break;
            case "音乐":
                String[] audioText = new String[]{a.getResources().getString(R.string.undo_audio), a.getResources().getString(R.string.redo_audio)};
                tip = audioText[type ? 0 : 1];
                break;
            case "变声":
                String[] pitchText = new String[]{a.getResources().getString(R.string.undo_change_pitch), a.getResources().getString(R.string.redo_change_pitch)};
                tip = pitchText[type ? 0 : 1];
                break;
            case "降噪":
                String[] noiseText = new String[]{a.getResources().getString(R.string.undo_noise), a.getResources().getString(R.string.redo_noise)};
                tip = noiseText[type ? 0 : 1];
                break;
            case "环境":
                String[] soundText = new String[]{a.getResources().getString(R.string.undo_environment), a.getResources().getString(R.string.redo_environment)};
                tip = soundText[type ? 0 : 1];
                break;
            case "风格":
                String[] styleText = new String[]{a.getResources().getString(R.string.undo_style), a.getResources().getString(R.string.redo_style)};
                tip = styleText[type ? 0 : 1];
                break;
            case "声场":
                String[] groundText = new String[]{a.getResources().getString(R.string.undo_sound_ground), a.getResources().getString(R.string.redo_sound_ground)};
                tip = groundText[type ? 0 : 1];
                break;
            case "空间方位":
                String[] orientationText = new String[]{a.getResources().getString(R.string.undo_orientation), a.getResources().getString(R.string.redo_orientation)};
                tip = orientationText[type ? 0 : 1];
                break;
            case "轨道静音":
                String[] silenceText = new String[]{a.getResources().getString(R.string.undo_silence), a.getResources().getString(R.string.redo_silence)};
                tip = silenceText[type ? 0 : 1];
                break;
            // Any other title leaves tip as it was initialised, and that value is still passed to
            // the toast helper below.
            default:
                break;
        }

        // Uses activity a as the context with Toast.LENGTH_SHORT, so a must not have been cleared
        // by c().
        com.huawei.hms.audioeditor.ui.common.utils.i_2.a(a, tip, Toast.LENGTH_SHORT).a();
    }

}
