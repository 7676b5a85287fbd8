package com.norrito.live.domain.model

/**
 * The trial as the server reports it; remainingSeconds is what the local ticker counts down.
 */
data class TrialStatus(
    val remainingMinutes: Int,
    val isTrialActive: Boolean,
    val remainingBudgetMinutes: Int,
    val remainingSeconds: Long = remainingMinutes * 60L
) {
    /**
     * Zero seconds already counts as expired.
     */
    val isExpired: Boolean
        get() = remainingSeconds <= 0

    /**
     * Needs both the server flag and seconds left.
     */
    val isActive: Boolean
        get() = isTrialActive && !isExpired

    /**
     * Share of the budget already watched, from 0 to 100.
     */
    fun percentageUsed(): Float {
        // Example: a 30-minute budget is 1800 s; 450 s left gives 75.
        val budgetSeconds = remainingBudgetMinutes * 60f
        if (budgetSeconds <= 0f) return 100f
        // The clamp gives 0 when more seconds remain than the budget holds.
        return ((1f - remainingSeconds / budgetSeconds) * 100f).coerceIn(0f, 100f)
    }
}
