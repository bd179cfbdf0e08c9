/*
 * Holds one prepared web page at a time, built on the application context; get returns null until
 * prepare has run once.
 */
package com.qualeto.android.model.service;

import com.google.inject.*;

@Singleton
public class ArticlePageFactory {
	@Inject
	android.app.Application application;
	ArticlePage page;
	public void prepare() { page = new ArticlePage(application); }
	public ArticlePage get() { return page; }
	public static class ArticlePage extends android.webkit.WebView {
		public ArticlePage(android.content.Context context) { super(context); }
		public void load(com.qualeto.android.activity.domain.ArticleInfo articleInfo) { loadUrl(articleInfo.url); }
	}
}
