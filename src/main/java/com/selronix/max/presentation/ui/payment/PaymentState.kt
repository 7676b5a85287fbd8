/*
 * Models each payment stage as a sealed set of states, so a when expression over PaymentState can
 * cover every case without an else branch.
 */
package com.selronix.max.presentation.ui.payment

/**
 * États de paiement
 */
sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    data class Pending(val orderId: String) : PaymentState()
    object Success : PaymentState()
    object Failed : PaymentState()
    object Timeout : PaymentState()
    data class Error(val message: String) : PaymentState()
}
