/*
 * Draws the payment flow from PaymentViewModel's flows. The payment state picks which block is
 * shown, and packages, countdown and the support link fill it in. The package choice, phone and
 * name live in remembered local state, which survives recomposition but resets when the screen
 * leaves composition. They go to startPayment only when the button is tapped. Idle and Error share
 * the form, so a failed start can be sent again with its inputs kept. Failed and Timeout offer
 * retryPayment instead.
 */
package com.norrito.live.presentation.ui.payment

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Mobile-money payment: a package, phone and name, then the order's progress.
 */
@Composable
fun PaymentScreen(viewModel: PaymentViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    val packages by viewModel.packages.collectAsState()
    val countdown by viewModel.countdown.collectAsState()
    val whatsappUrl by viewModel.whatsappUrl.collectAsState()
    var phone by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    // Null until a chip is tapped, and while null the pay button stays disabled.
    var selectedPackage by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Malipo", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        // Binding the state to current lets each branch smart-cast it, for example to read Error's
        // message or Pending's orderId.
        when (val current = state) {
            is PaymentState.Idle, is PaymentState.Error -> {
                if (current is PaymentState.Error) Text(current.message, color = Color(0xFFFF5252))
                // A chip is marked only when its id equals the chosen one, and tapping another
                // chip replaces the choice.
                packages.forEach { item ->
                    FilterChip(
                        selected = selectedPackage == item.id,
                        onClick = { selectedPackage = item.id },
                        label = { Text("${item.name} - ${item.price} ${item.currency}") }
                    )
                }
                // Phone and name are passed to the ViewModel exactly as typed, and this screen
                // does no checks of its own.
                OutlinedTextField(value = phone, onValueChange = { phone = it }, label = { Text("Namba ya simu") }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = name, onValueChange = { name = it }, label = { Text("Jina") }, modifier = Modifier.fillMaxWidth())
                // The let only runs when a package has been chosen. Phone and name can still be
                // empty strings.
                Button(
                    onClick = { selectedPackage?.let { viewModel.startPayment(phone, name, it) } },
                    enabled = selectedPackage != null,
                    modifier = Modifier.fillMaxWidth()
                ) { Text("LIPA SASA") }
            }
            is PaymentState.Loading -> CircularProgressIndicator()
            is PaymentState.Pending -> {
                Text("Order: ${current.orderId}", color = Color.White)
                // Shows the ViewModel's countdown as it changes. For example, 45 reads "Thibitisha
                // malipo kwenye simu yako: 45 s".
                Text("Thibitisha malipo kwenye simu yako: $countdown s", color = Color.White)
                CircularProgressIndicator()
            }
            is PaymentState.Success -> Text("Malipo yamekamilika!", color = Color(0xFF69F0AE), fontWeight = FontWeight.Bold)
            is PaymentState.Failed, is PaymentState.Timeout -> {
                // Failed and Timeout share one block, and only the message depends on the type.
                Text(
                    if (current is PaymentState.Failed) "Malipo yameshindikana" else "Muda umekwisha",
                    color = Color(0xFFFF5252),
                    fontWeight = FontWeight.Bold
                )
                // The ViewModel decides what a retry does, and this button only forwards the tap.
                Button(onClick = { viewModel.retryPayment() }) { Text("Jaribu Tena") }
            }
        }
        // Shown under whichever state block is showing, once the ViewModel supplies a non-empty
        // URL.
        if (whatsappUrl.isNotEmpty()) {
            // Opens the link with ACTION_VIEW. startActivity throws ActivityNotFoundException if
            // no app can handle it.
            TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl))) }) {
                Text("Msaada WhatsApp")
            }
        }
    }
}
