/*
 * Handles the accept click on the agreement dialog: it saves the accepted flag in preferences,
 * starts the application's post-agreement setup with the host activity, then dismisses the dialog.
 */
package app.agreement

import android.app.Application
import android.view.View

import com.welsalia.common.AhzyApplication
import com.welsalia.common.module.AgreementAcceptedAction
import com.welsalia.common.module.AgreementActivity

import storage.PreferenceStore

class AgreementClickListener(
    val dialog: AgreementDialog,
    val activityResult: androidx.activity.result.a_2
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val activity = activityResult.t as AgreementActivity
        // Saved before initAfterAgreement runs, so the flag is already set when setup starts;
        // apply writes it to disk asynchronously.
        PreferenceStore.getPreferences(activity).edit().putBoolean("sp_is_agreement", true).apply()
        val application: Application = activity.application
        (application as AhzyApplication).initAfterAgreement(AgreementAcceptedAction(activity, null))
        dialog.dismiss()
    }
}
