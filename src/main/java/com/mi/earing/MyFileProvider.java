/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package com.mi.earing;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
