/*
 * Dialog types, each carrying its fixed title text.
 */
package com.sysabex.utils

enum class DialogType(val title: String) {
    INFO("Bilgi"),
    WARNING("Uyarı"),
    ERROR("Hata"),
    /**
     * CUSTOM has an empty title.
     */
    CUSTOM("")
}
