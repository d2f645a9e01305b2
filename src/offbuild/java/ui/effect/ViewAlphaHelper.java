/*
 * Keeps a weak reference to one view and sets its alpha from the enabled and pressed state, with
 * pressed and disabled alphas read from the theme when the helper is built. updateAlpha picks the
 * pressed, full or disabled alpha. setEnabledAndAlpha also copies the enabled flag onto the held
 * view when it is given another target. Every method returns without effect once the view has been
 * collected.
 */
package ui.effect;

import android.view.View;

import androidx.annotation.NonNull;

import attrs.ThemeAttrs;

import java.lang.ref.WeakReference;

import resources.ResHelper;

/**
 * 给某个 View 添加按压或 Disabled 时的半透明效果(修改透明度), 用来支持各种 View 的背景点击效果。
 */
public  final class  ViewAlphaHelper {
    /**
     * The 0.5 defaults are always replaced by theme values in the constructor.
     */
    public float pressedAlpha = 0.5f;
    public float disabledAlpha = 0.5f;
    public boolean changeAlphaWhenClickable = true;
    public boolean changeAlphaWhenDisabled = true;

    /**
     * The reference is weak, so the helper doesn't keep the view alive.
     */
    public final WeakReference<View> viewReference;

    public ViewAlphaHelper(@NonNull View view) {
        viewReference = new WeakReference<>(view);
        pressedAlpha = ResHelper.getAttrFloatValue(ThemeAttrs.qmui_alpha_pressed, view.getContext().getTheme());
        disabledAlpha = ResHelper.getAttrFloatValue(ThemeAttrs.qmui_alpha_disabled, view.getContext().getTheme());
    }

    /**
     * State is read from target but alpha is set on the held view; for example, enabled, clickable
     * and pressed gives pressedAlpha, while enabled and not pressed gives 1.0.
     */
    public void updateAlpha(View target, boolean isPressedState) {
        final View tempView = viewReference.get();
        if(tempView == null){
            return;
        }
        final float alpha;
        if(target.isEnabled()){
            if(changeAlphaWhenClickable && isPressedState && target.isClickable()){
                alpha = pressedAlpha;
            }else{
                alpha = 1.0f;
            }
        } else {
            if (changeAlphaWhenDisabled) {
                alpha = disabledAlpha;
            } else {
                // When disabled-alpha changes are off, a disabled target leaves the current alpha
                // untouched.
                return;
            }
        }
        tempView.setAlpha(alpha);
    }

    public void setEnabledAndAlpha(View target, boolean enableState){
        final View tempView = viewReference.get();
        if(tempView == null){
            return;
        }
        final float alpha;
        if(changeAlphaWhenDisabled){
            alpha = enableState ? 1.0f : disabledAlpha;
        }else{
            // With the flag off, the alpha is 1.0 even when disabling.
            alpha = 1.0f;
        }
        // The enabled flag is synced only for a different target, and only when it actually
        // differs.
        if(target != tempView){
            if (tempView.isEnabled() != enableState) {
                tempView.setEnabled(enableState);
            }
        }
        tempView.setAlpha(alpha);
    }

    public void setChangeAlphaWhenDisabled(boolean changeAlphaWhenDisabled) {
        this.changeAlphaWhenDisabled = changeAlphaWhenDisabled;
        View view = viewReference.get();
        if(view != null){
            // Reapplies the alpha at once from the view's current state; since the target is the
            // view itself, its enabled flag is not changed.
            setEnabledAndAlpha(view, view.isEnabled());
        }
    }
}
