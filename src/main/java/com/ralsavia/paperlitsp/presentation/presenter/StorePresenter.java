/*
 * Drives the issue store screen: it loads pages of issues for a search term, keeps the latest
 * mapped page in issues, and decides whether a chosen issue opens directly or goes through a
 * paywall dialog. attachView binds the billing service through StorePresenterConnection and
 * registers IssuePurchasedReceiver for the issue-purchased broadcast; detachView undoes both.
 * Loads go to the issues interactor with StoreCallback, which maps results and calls back into the
 * show and set methods. The package-visible fields are read and written by these helper classes.
 */
package com.ralsavia.paperlitsp.presentation.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.support.v4.content.LocalBroadcastManager;

import com.ralsavia.billing.services.BillingSPService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.paperlitsp.interactor.IssuesPresenter;
import com.ralsavia.paperlitsp.interactor.IssuesView;
import com.ralsavia.paperlitsp.model.IssueDetails;
import com.ralsavia.paperlitsp.presentation.mapper.IssueListMapper;
import com.ralsavia.paperlitsp.presentation.view.ModelView;
import com.ralsavia.paperlitsp.presentation.view.fragment.PaywallDialogFragment;

import java.util.List;

public class StorePresenter {

	/**
	 * Null until the first page is loaded; checkIssueAccess and IssuePurchasedReceiver iterate it.
	 */
	List<IssueDetails> issues;
	BillingSPService     billingService;
	ModelView            view;
	BroadcastReceiver issuePurchasedReceiver = new IssuePurchasedReceiver(this);
	final IssueListMapper    mapper;
	private ServiceConnection billingConnection;
	private IssuesView listener   = new StoreCallback(this);
	private String                      searchTerm;
	private LocalBroadcastManager             broadcastManager;
	private IssuesPresenter interactor;

	public StorePresenter(final IssuesPresenter interactor,
						  final IssueListMapper mapper) {
		this.interactor = interactor;
		this.mapper = mapper;
	}

	public void start() {
	}

	public void stop() {
	}

	public void detachView() {
		if (broadcastManager != null) {
			broadcastManager.unregisterReceiver(issuePurchasedReceiver);
		}
		if (view != null) {
			view.getContext().unbindService(billingConnection);
		}
		view = null;
		// The interactor and listener are dropped too, so after detachView this presenter cannot
		// load pages again.
		interactor = null;
		listener = null;
		billingService = null;
	}

	public void attachView(final ModelView view) {
		this.view = view;
		bindBillingService(this.view.getContext());
		broadcastManager = LocalBroadcastManager.getInstance(view.getContext());
		broadcastManager.registerReceiver(issuePurchasedReceiver,
				new IntentFilter("BillingSPService.issuePurchased"));

	}

	public void search(final String searchTerm) {
		// The term is kept so loadPage can reuse it for later pages.
		this.searchTerm = searchTerm;
		loadFirstPage();
	}

	private void bindBillingService(Context context) {
		this.billingConnection = new StorePresenterConnection(this);
		BillingSPService.bind(context, this.billingConnection);
	}

	private void loadFirstPage() {
		// Pages are counted from zero.
		loadPage(0);
	}

	public void loadPage(int page) {
		interactor.loadIssues(this.searchTerm, page, this.listener);
	}

	void showIssues(final List<IssueDetails> model) {
		if (view != null) {
			view.setItems(model);
		}
	}

	final void showMoreIssues(final List<IssueDetails> model) {

		if (view != null) {
			view.appendItems(model);
		}
	}

	final void setIssues(final List<IssueDetails> issues) {
		this.issues = issues;
	}

	final void showEmptyState() {
		if (view != null) {
			view.clearItems();
		}
	}

	void showError(final KeyProvider error) {
		if (view != null) {
			view.showMessage(error.getToken());
		}
	}

	public void checkIssueAccess(String pdt, String edition) {
		// Every issue matching both the description and the title, ignoring case, is handled, so
		// duplicates may each open or each show a paywall.
		for (final IssueDetails issue : issues) {
			if (issue.getDescription().equalsIgnoreCase(pdt) &&
				issue.getTitle().equalsIgnoreCase(edition)) {
				// Issue numbers 1 and 2 open directly, any other goes through the paywall.
				int issueNumber = issue.getIssueNumber();
				if (issueNumber == 1 || issueNumber == 2) {
					view.addItem(issue);
				} else {
					showPaywall(issue);
				}
			}
		}
	}

	private void showPaywall(final IssueDetails issue) {

		// The cover URI is converted to text, and the dialog is shown with the activity's fragment
		// manager, so the view's context must be an AppCompatActivity.
		PaywallDialogFragment.newInstance(issue.getCoverUri().toString(), issue.getTitle(),
										  issue.getShortDescription(), issue.getDescription(),
										  issue.getThumbnailUrl(), issue.getPreviewUrl(),
										  issue.getPageCount(),issue.getPriceLabel()).show(
				((android.support.v7.app.AppCompatActivity)view.getContext()).getSupportFragmentManager(),"PPNativeHomeActivity.paywallFragment");
	}


}
