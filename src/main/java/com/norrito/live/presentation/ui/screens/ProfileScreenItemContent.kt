/*
 * Draws a profile header as lazy list item content: a 280 dp tall box with a faint radial glow
 * behind a centered column holding a ringed avatar, a fixed title and a status pill. The class
 * itself implements the composable function type taking LazyItemScope, so an instance can be
 * handed to a lazy list as item content, and the scope argument is never read. The four
 * constructor values are fixed per instance. isPremium alone switches the avatar icon and tint,
 * and the pill's icon, colors and text, between two looks.
 */
package com.norrito.live.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.MoneyOff
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Composable lambda for the header section (avatar block, name, badge).
internal class ProfileScreenItemContent(
    private val primaryColor: Color,
    private val secondaryColor: Color,
    private val isPremium: Boolean,
    private val surfaceColor: Color,
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The override has to carry the Composable annotation to match the composable function type it
     * implements, so that Compose can call it during composition.
     */
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Center alignment stacks the children in draw order: the glow box fills the whole 280 dp
        // area first, and the column is drawn on top of it, centered.
        Box(
            modifier = Modifier.fillMaxWidth().height(280.dp),
            contentAlignment = Alignment.Center,
        ) {
            // This is drawn before the column, so the glow stays behind the avatar and text. The
            // radius is a pixel value, not dp, so the glow's spread relative to the box changes
            // with screen density.
            Box(
                modifier = Modifier.fillMaxSize().background(
                    brush =
                        Brush.radialGradient(
                            colors =
                                listOf(
                                    primaryColor.copy(alpha = 0.15f),
                                    secondaryColor.copy(alpha = 0.05f),
                                    Color.Transparent,
                                ),
                            radius = 800f,
                        ),
                ),
            )
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The two overlapping circles form a halo. The 110 dp outer circle minus the 90 dp
                // inner one leaves a 10 dp ring on each side.
                Box(contentAlignment = Alignment.Center) {
                    // The content is empty on purpose: only the faint 5% primary fill shows, as
                    // the outer ring.
                    Surface(
                        modifier = Modifier.size(110.dp),
                        shape = CircleShape,
                        color = primaryColor.copy(alpha = 0.05f),
                        content = @Composable { },
                    )
                    // The inner circle is filled with surfaceColor and edged by a 2 dp border that
                    // blends from primaryColor to secondaryColor.
                    Surface(
                        modifier = Modifier.size(90.dp),
                        shape = CircleShape,
                        color = surfaceColor,
                        border =
                            BorderStroke(
                                2.dp,
                                Brush.linearGradient(listOf(primaryColor, secondaryColor)),
                            ),
                        content = {
                            Box(contentAlignment = Alignment.Center) {
                                // A null contentDescription makes accessibility services skip the
                                // icon. The premium case tints it with secondaryColor, and the
                                // free case uses plain white.
                                Icon(
                                    imageVector = if (isPremium) Icons.Default.AdminPanelSettings else Icons.Default.Person,
                                    contentDescription = null,
                                    modifier = Modifier.size(45.dp),
                                    tint = if (isPremium) secondaryColor else Color.White,
                                )
                            }
                        },
                    )
                }
                // This is a fixed 20 dp gap between the avatar block and the title.
                Spacer(modifier = Modifier.height(20.dp))
                // The title is a literal string rather than a constructor value, so every instance
                // shows the same text.
                Text(
                    "Play Tv Max",
                    style = MaterialTheme.typography.headlineMedium,
                    fontWeight = FontWeight.ExtraBold,
                    color = Color.White,
                    letterSpacing = 1.sp,
                )
                // In the premium case the pill uses secondaryColor at 15% for the fill and 50% for
                // the border. In the free case it uses white at 5% and 10%, which gives a dim
                // neutral look.
                Surface(
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = if (isPremium) secondaryColor.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.05f),
                    border =
                        BorderStroke(
                            0.5.dp,
                            if (isPremium) secondaryColor.copy(alpha = 0.5f) else Color.White.copy(alpha = 0.1f),
                        ),
                    content = {
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The icon and the label share the same tint in each case, so they
                            // read as one badge. For example, the free case gives both white at
                            // 40%.
                            Icon(
                                imageVector = if (isPremium) Icons.Default.Stars else Icons.Default.MoneyOff,
                                contentDescription = null,
                                tint = if (isPremium) secondaryColor else Color.White.copy(alpha = 0.4f),
                                modifier = Modifier.size(14.dp),
                            )
                            // This is a fixed 6 dp gap between the 14 dp icon and the label text.
                            Spacer(modifier = Modifier.width(6.dp))
                            // The label text is chosen by the same isPremium flag, so it always
                            // matches the icon and colors above it.
                            Text(
                                text = if (isPremium) "ACCES PREMIUM ACTIF" else "VERSION GRATUITE",
                                style = MaterialTheme.typography.labelSmall,
                                fontWeight = FontWeight.ExtraBold,
                                letterSpacing = 1.5.sp,
                                color = if (isPremium) secondaryColor else Color.White.copy(alpha = 0.4f),
                            )
                        }
                    },
                )
            }
        }
    }
}
