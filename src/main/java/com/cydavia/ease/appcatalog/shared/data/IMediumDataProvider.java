/*
 * Declares how callers get two lines of display text for a given MediumDescriptor.
 */
package com.cydavia.ease.appcatalog.shared.data;

import com.cydavia.sdk.appcatalog.model.MediumDescriptor;

public interface IMediumDataProvider {

	public abstract String getTextLine1(MediumDescriptor mediumDescriptor);

	public abstract String getTextLine2(MediumDescriptor mediumDescriptor);

}
