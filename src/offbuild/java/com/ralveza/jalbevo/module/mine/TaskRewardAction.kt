/*
 * Turns a granted task reward into local state, shows a toast and refreshes the server count.
 */
package com.ralveza.jalbevo.module.mine

import data.LocalStore
import toast.ToastUtil

// Applies the reward of a completed task, then reloads the count from the server
class TaskRewardAction(
    private val taskId: Int,
    private val model: MineViewModel
) {
    suspend fun invoke(data: Unit) {
        when (taskId) {
            3 -> {
                // Task 3 clears the flag both in live data and in LocalStore.
                model.flagLive.value = false
                LocalStore.setFlag(model.app, false)
            }

            2 -> {
                val current = model.freeCountLive.value!!
                // The free count is capped at 5: 4 becomes 5 and sets the limit, while 5 stays
                // unchanged.
                if (current < 5) {
                    model.freeCountLive.value = current + 1
                    if (model.freeCountLive.value!! >= 5) model.limitReachedLive.value = true
                    LocalStore.setFreeCount(model.app, model.freeCountLive.value!!)
                }
            }
        }
        // The toast and refetch also run for a taskId that changed nothing locally.
        ToastUtil.show(model.app, "新增1次免费次数")
        model.fetchWaterMarkNum()
    }
}
