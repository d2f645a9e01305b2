/*
 * Has no state of its own beyond MYBaseViewModel.
 */
package com.ralveza.jalbevo.module.search

import android.app.Application
import com.ralveza.jalbevo.module.base.MYBaseViewModel

class WebViewViewModel(app: Application) : MYBaseViewModel(app) {

}
