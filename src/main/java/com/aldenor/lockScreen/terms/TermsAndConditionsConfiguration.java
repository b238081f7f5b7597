/*
 * Holds the terms screen's settings from the server in one shared object: the parser writes them
 * through the setters, and other code reads them through the getters of the same instance. Nothing
 * here checks a value or sets a default; the parser test shows that parsing fills the counts, the
 * loading timeout, four image URLs and the time the settings were loaded.
 */
package com.aldenor.lockScreen.terms;

import java.util.Date;

/**
 * The terms screen's configuration, as given by the server
 */
public class TermsAndConditionsConfiguration {
	/**
	 * Created on the first getInstance call and kept for the process, so every setter call changes
	 * what later readers see.
	 */
	private static TermsAndConditionsConfiguration instance;

	private String acceptButtonBkgURL;
	/**
	 * Set while parsing; the parser test expects a time no earlier than the start of parse.
	 */
	private Date configurationLoadedTimestamp;
	private String lockScreenIconURL;
	private String searchIconURL;
	private String skipButtonBkgURL;
	private int termsAppOpenRetry;
	/**
	 * Filled from the server key termsDaysRetry, and termsPosition below from termsOpenPosition,
	 * as the parser test shows.
	 */
	private int termsDayRetry;
	private int termsItemsPriority;
	/**
	 * The parser test expects 50 here although its input has no timeout key.
	 */
	private int termsLoadingTimeout;
	private int termsMaxRetryAttempts;
	private int termsPosition;

	public static TermsAndConditionsConfiguration getInstance() {
		if (instance == null)
			instance = new TermsAndConditionsConfiguration();
		return instance;
	}

	public String getAcceptButtonBkgURL() {
		return acceptButtonBkgURL;
	}

	public Date getConfigurationLoadedTimestamp() {
		return configurationLoadedTimestamp;
	}

	public String getLockScreenIconURL() {
		return lockScreenIconURL;
	}

	public String getSearchIconURL() {
		return searchIconURL;
	}

	public String getSkipButtonBkgURL() {
		return skipButtonBkgURL;
	}

	public int getTermsAppOpenRetry() {
		return termsAppOpenRetry;
	}

	public int getTermsDayRetry() {
		return termsDayRetry;
	}

	public int getTermsItemsPriority() {
		return termsItemsPriority;
	}

	public int getTermsLoadingTimeout() {
		return termsLoadingTimeout;
	}

	public int getTermsMaxRetryAttempts() {
		return termsMaxRetryAttempts;
	}

	public int getTermsPosition() {
		return termsPosition;
	}

	public void setAcceptButtonBkgURL(String acceptButtonBkgURL) {
		this.acceptButtonBkgURL = acceptButtonBkgURL;
	}

	public void setConfigurationLoadedTimestamp(Date configurationLoadedTimestamp) {
		this.configurationLoadedTimestamp = configurationLoadedTimestamp;
	}

	public void setLockScreenIconURL(String lockScreenIconURL) {
		this.lockScreenIconURL = lockScreenIconURL;
	}

	public void setSearchIconURL(String searchIconURL) {
		this.searchIconURL = searchIconURL;
	}

	public void setSkipButtonBkgURL(String skipButtonBkgURL) {
		this.skipButtonBkgURL = skipButtonBkgURL;
	}

	public void setTermsAppOpenRetry(int termsAppOpenRetry) {
		this.termsAppOpenRetry = termsAppOpenRetry;
	}

	public void setTermsDayRetry(int termsDayRetry) {
		this.termsDayRetry = termsDayRetry;
	}

	public void setTermsItemsPriority(int termsItemsPriority) {
		this.termsItemsPriority = termsItemsPriority;
	}

	public void setTermsLoadingTimeout(int termsLoadingTimeout) {
		this.termsLoadingTimeout = termsLoadingTimeout;
	}

	public void setTermsMaxRetryAttempts(int termsMaxRetryAttempts) {
		this.termsMaxRetryAttempts = termsMaxRetryAttempts;
	}

	public void setTermsPosition(int termsPosition) {
		this.termsPosition = termsPosition;
	}
}
