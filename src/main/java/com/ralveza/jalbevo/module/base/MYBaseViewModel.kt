/*
 * Adds nothing to AhzyViewModel; app view models extend it instead.
 */
package com.ralveza.jalbevo.module.base

import android.app.Application
import com.welsalia.common.module.base.AhzyViewModel

open class MYBaseViewModel(app: Application) : AhzyViewModel(app)
