/*
 * Declares a version number and a use-recent flag for versioned queries.
 */
package com.zalnero.core.dataset.filter;

public interface IVersionFilter {

	public long getVersion();

	public boolean isUseRecent();
}
