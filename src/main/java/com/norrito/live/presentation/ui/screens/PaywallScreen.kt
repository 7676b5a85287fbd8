/*
 * Shows the paywall by combining two view models: the package list comes from PaymentViewModel,
 * while payment progress and errors come from PaywallViewModel, which also starts a payment. All
 * three StateFlows are collected as Compose state, so the screen redraws whenever any of them
 * changes. Each card's button passes its package id to startPayment, and every card button is
 * disabled together while a payment runs. The bottom text button only calls the navigation
 * callback.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.norrito.live.presentation.ui.payment.PaymentViewModel

/**
 * Shown when the trial runs out: the backend's packages, the best one marked, each with its pay
 * button, and a way to the mobile-money payment screen.
 */
@Composable
fun PaywallScreen(
    onNavigateToPayment: () -> Unit,
    viewModel: PaywallViewModel = hiltViewModel(),
    paymentViewModel: PaymentViewModel = hiltViewModel()
) {
    // Both view models come from hiltViewModel defaults, so callers may pass their own instances
    // instead.
    val packages by paymentViewModel.packages.collectAsState()
    val inProgress by viewModel.paymentInProgress.collectAsState()
    val error by viewModel.paymentError.collectAsState()
    // The accent colour is read from the theme once here and handed to PackageLabel as a
    // parameter.
    val accentColor = MaterialTheme.colorScheme.secondary
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("Muda wa majaribio umekwisha", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The spinner appears above the list while the list stays visible.
        if (inProgress) CircularProgressIndicator(Modifier.padding(8.dp))
        // A null error shows nothing; any non-null message is shown in red.
        error?.let { Text(it, color = Color(0xFFFF5252)) }
        LazyColumn(contentPadding = PaddingValues(vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // One card is drawn per package, in the order the list provides.
            items(packages) { item ->
                Card(colors = CardDefaults.cardColors(containerColor = Color.White.copy(alpha = 0.06f))) {
                    Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            // The label depends only on the isBest flag in the package data;
                            // nothing here picks the best package.
                            if (item.isBest) PackageLabel(accentColor)
                            Text(item.name, color = Color.White, fontWeight = FontWeight.Bold)
                            // For example, a price printing as 1000 with currency TZS and
                            // durationDays 7 reads "1000 TZS / 7d".
                            Text("${item.price} ${item.currency} / ${item.durationDays}d", color = Color.White.copy(alpha = 0.7f))
                        }
                        // Disabling on inProgress stops a second payment from starting while one
                        // is still running.
                        Button(onClick = { viewModel.startPayment(item.id) }, enabled = !inProgress) { Text("LIPIA") }
                    }
                }
            }
        }
        // This button does not start a payment itself; the callback decides where to go.
        TextButton(onClick = onNavigateToPayment) { Text("Lipia kwa simu") }
    }
}

/**
 * A small, heavy badge text that takes its colour from the caller.
 */
@Composable
private fun PackageLabel(accentColor: Color) {
    Text("CHAGUO BORA", modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp), color = accentColor, fontSize = 9.sp, fontWeight = FontWeight.Black)
}
