/*
 * Subclasses FileProvider without adding any behaviour, giving the app its own provider class.
 */
package com.quasavia.tinuuApps;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
