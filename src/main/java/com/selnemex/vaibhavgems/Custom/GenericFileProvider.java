/*
 * Adds nothing to FileProvider and inherits all of its content URI handling.
 */
package com.selnemex.vaibhavgems.Custom;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
