/*
 * Resolves the running product's display name and version from the localized properties of its
 * defining bundle, filling {n} placeholders from that bundle's mappings. The constructor reads
 * everything once, and the getters only format what it stored.
 */
package com.calvetro.commons;

import com.calvetro.commons.internal.ProductProperties;

import java.text.MessageFormat;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;

public class GRPOApplication implements IGproApp {

	private final String  appVersion_prop  = "appVersion";
	private final String  appName_prop     = "appExName";
	
	private IProduct product;
	
	
	protected String appName  = "!! appName";
	private String appVersion = "!! appVersion";

	private LocaleNLS local_prop;
	String[] mappings;
	
	/**
	 * With no product, both fields keep their "!! " defaults and mappings stays null; the getters
	 * then return those defaults unchanged because they contain no brace.
	 */
	public GRPOApplication() {

		this.product = Platform.getProduct();
		
		if (this.product != null) {
			
			local_prop = new LocaleNLS();
			local_prop.populate(product.getDefiningBundle());
			
			mappings = ProductProperties.getMappings(product.getDefiningBundle());
			
			appVersion = local_prop.getTranslated(appVersion_prop);
			appName = local_prop.getTranslated(appName_prop);
			
			if (appName.startsWith("!! "))
				appName = product.getName();
		}
		
		
	}
	
	
	@Override
	public String getAppName() {
		if (appName.indexOf('{')==-1)
			return appName;
		return MessageFormat.format(appName, mappings);
	}

	@Override
	public String getVersion() {
		if (appVersion.indexOf('{')==-1)
			return appVersion;
		// For example, appVersion "{0}" with mappings ["1.2"] gives "1.2"; a result starting with
		// $ is reported as "latest" instead.
		String version = MessageFormat.format(appVersion, (Object[]) mappings);
		if (version.startsWith("$"))
			return "latest";
		return version;
	}
	
	
	/**
	 * Uses the raw appName field, so placeholders are not formatted here as they are in
	 * getAppName.
	 */
	public String getUpdateURI() {
		return "https://updates.example/e4.17/" + appName + "/repository";
	}

}
