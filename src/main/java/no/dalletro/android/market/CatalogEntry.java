package no.dalletro.android.market;

/**
 * One deal of the Market screen, by its Market item id.
 */
public class CatalogEntry {

	public final String sku;

	public CatalogEntry(String sku) {
		this.sku = sku;
	}

	/**
	 * The five deals in rating order: 1, 2, 4, 8 and 16 USD.
	 */
	public static final CatalogEntry[] CATALOG = {
			new CatalogEntry("deal_1_usd"),
			new CatalogEntry("deal_2_usd"),
			new CatalogEntry("deal_4_usd"),
			new CatalogEntry("deal_8_usd"),
			new CatalogEntry("deal_16_usd"),
	};
}
