/*
 * Empty class whose only content is the androidx BindingBuildInfo annotation.
 */
package com.weltato.sysabexGollerCepte;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
