/*
 * Joins the paste backend and paste configuration contracts in one kept type.
 */
package com.weldeza.bridge.paster.itf;

import androidx.annotation.Keep;

import app.paste.provider.PasteBackend;
import app.paste.provider.PasteConfig;

@Keep
public interface IPaste extends PasteBackend, PasteConfig {
}
