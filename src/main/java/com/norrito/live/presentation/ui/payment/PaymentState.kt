/*
 * Closed set of payment-flow states, so a when over them can cover every case without an else
 * branch; only Pending and Error carry data.
 */
package com.norrito.live.presentation.ui.payment

/**
 * State of a payment flow.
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
