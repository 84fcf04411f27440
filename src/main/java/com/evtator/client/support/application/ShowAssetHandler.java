/*
 * Callback that displays the asset with the given numeric id.
 */
package com.evtator.client.support.application;

public interface ShowAssetHandler {

	void showAsset(long assetId);
}
