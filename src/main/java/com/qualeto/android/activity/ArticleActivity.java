/*
 * Shows an article in the page held by the shared ArticlePageFactory, then appends the article's
 * id to the view-records file that FlushViewRecordsTask later sends and empties.
 */
package com.qualeto.android.activity;

import android.content.*;
import com.google.inject.Inject;
import com.qualeto.android.activity.domain.ArticleInfo;

public class ArticleActivity extends roboguice.activity.RoboActivity {
	@roboguice.inject.InjectExtra("articleInfo")
	ArticleInfo articleInfo;
	@Inject
	com.qualeto.android.model.service.ArticlePageFactory articlePageFactory;
	@Inject
	com.qualeto.android.model.helper.FileHelper fileHelper;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The page shown is the one prepared earlier; prepare then builds a fresh page for the
		// next article, so these two calls must keep this order.
		setContentView(articlePageFactory.get());
		articlePageFactory.prepare();
		try {
			// With append set, the id joins the stored list: a file holding ["a"] becomes
			// ["a","b"] for id "b".
			fileHelper.write(java.util.Collections.singletonList(articleInfo.id),
					getString(com.qualeto.android.R.string.path_view_records_filename), true);
		} catch (java.io.IOException e) {
			new com.qualeto.android.util.Logger().w("The view is not recorded.", e);
		}
	}
	public static Intent createDefaultIntent(Context context, ArticleInfo articleInfo) {
		return new Intent(context, ArticleActivity.class).putExtra("articleInfo", articleInfo);
	}
}
