/*
 * Adds nothing to AhzyListViewModel; list view models extend it instead.
 */
package com.ralveza.jalbevo.module.base

import android.app.Application
import com.welsalia.common.module.base.AhzyListViewModel

abstract class MYBaseListViewModel<T>(app: Application) : AhzyListViewModel<T>(app)
