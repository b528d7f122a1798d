/*
 * Keeps the user's archive of issues in sync with a remote server while mirroring it locally.
 * Requests are built by a RemoteArchiveUrlBuilder and sent over HTTP only when the device is
 * online. A failed request can be queued as a JSON PendingCommand, and flushPending replays these
 * before the next list fetch. Each command with a non-empty URL and a known title and name also
 * updates a JSON list stored under remote_archive_local_copy, whether or not the request
 * succeeded, and that list serves offline reads and issue scales. Slow work runs in AsyncTasks,
 * while lookups, archiving of downloads and deletion by name go straight to a LocalIssuesArchive.
 */
package com.ralsavia.reader.archive;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.config.Callback;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.cache.Issue;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.util.IndexLabel;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.PersistentStringList;
import com.ralsavia.reader.util.ResultCallback;
import com.ralsavia.reader.util.debug.Assertions;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RemoteIssuesArchive implements IssueArchive {

	/**
	 * This stays null unless archive-type is rcs, yet every remote call dereferences it.
	 */
	private RemoteArchiveUrlBuilder commandBuilder;
	private Context context;
	private LocalIssuesArchive localArchive;

	public RemoteIssuesArchive(Context context) {
		this.context = context;
		// The class creates its own LocalIssuesArchive for the calls that never contact the
		// server.
		this.localArchive = new LocalIssuesArchive(context);
		PPConfiguration configuration = PPConfiguration.getInstance();
		Assertions.assertNotNull(configuration);
		// The configuration must return a non-null value for archive-type, or this line throws.
		if(configuration.getValue("archive-type").equalsIgnoreCase("rcs")) {
			this.commandBuilder = new ArchiveUrlProvider();
		}

	}

	/**
	 * Looks up the command's URL template in configuration, builds the request and sends it. It
	 * returns null for an empty URL, when offline or on an IOException. In the last two cases the
	 * command is queued if queueOnFailure is set.
	 */
	private IndexLabel executeCommand(String command, PublicationInfo issue, boolean queueOnFailure) {
		PPConfiguration configuration = PPConfiguration.getInstance();
		String commandUrl = configuration.getValue(command);
		Assertions.assertNotNull(commandUrl, "Command url null in PPRemoteIssuesArchive. Command: " + command);
		float scale = issue.getScale();
		// A scale of -1 is left alone, and any other value is inverted and rounded. For example,
		// 1.4 gives 0.71429.
		if(scale != -1.0F) {
			// The rounded inverse is not used further
			scale = roundScale(invert(scale));
		}

		String requestUrl = this.commandBuilder.buildUrl(commandUrl, issue);
		IndexLabel response;
		if(!TextUtils.isEmpty(requestUrl)) {
			try {
				if(this.isOnline()) {
					response = PPUtilities.openHttpResponse(requestUrl, (HashMap)null, new ConnectionFactoryImpl(this));
					// Logging runs only after openHttpResponse returns. Its IOException, like the
					// offline one thrown below, is caught and handled the same way.
					Log.d("Inkleaf", "PPRemoteIssuesArchive, command: " + requestUrl);
					Log.d("Inkleaf", "PPRemoteIssuesArchive, response: " + response.label);
				} else {
					Log.d("Inkleaf", "PPRemoteIssuesArchive, response problem");
					throw new IOException("Error trying to get response content from server, connection not ready");
				}
			} catch (IOException e) {
				response = null;
				e.printStackTrace();
				// Only callers passing true queue the command. flushPending passes false, so
				// failed replays are not added to the queue again.
				if(queueOnFailure) {
					this.queueCommand(command, issue);
				}
			}

			// The command test never excludes anything; only a known title and name decide
			if((!command.equals("remote-archive-url-get") || !command.equals("remote-archive-url-getissue")) && issue.getTitle() != null && issue.getName() != null) {
				// Because this runs even after a failed request, offline puts and deletes still
				// show up in reads of the local copy.
				this.updateLocalCopy(command, issue);
			}
		} else {
			response = null;
		}

		return response;
	}

	/**
	 * Rounds to five decimals starting from the float's shortest decimal string rather than its
	 * exact binary value. Mode 4 is BigDecimal.ROUND_HALF_UP, so 0.7142857 becomes 0.71429.
	 */
	private static float roundScale(float value) {
		BigDecimal decimal = new BigDecimal(Float.toString(value));
		decimal = decimal.setScale(5, 4);
		return decimal.floatValue();
	}

	/**
	 * For example, 1.4 gives about 0.7142857, and 0 gives Infinity under float division instead of
	 * throwing.
	 */
	public static float invert(float value) {
		return 1.0F / value;
	}

	/**
	 * Drops any queued command for the same issue before appending the new one, so the most recent
	 * command for an issue replaces an earlier one. For example, a delete queued after a put
	 * leaves only the delete.
	 */
	private void queueCommand(String command, PublicationInfo issue) {
		PersistentStringList pending = new PersistentStringList("remote_archive_pending_commands", this.context);
		if(!pending.isEmpty() && pending.size() > 0) {
			Gson gson = new Gson();
			Iterator iterator = pending.iterator();

			while(iterator.hasNext()) {
				String json = (String)iterator.next();
				PendingCommand pendingCommand = gson.fromJson(json, PendingCommand.class);
				// An entry matches when its language equals the issue's name and its name equals
				// the issue's title, both ignoring case.
				if(pendingCommand.issueLanguage.equalsIgnoreCase(issue.getName()) && pendingCommand.issueName.equalsIgnoreCase(issue.getTitle())) {
					pending.remove(json);
				}
			}
		}

		PendingCommand newCommand = new PendingCommand(command, issue);
		String newJson = newCommand.toJson();
		pending.add(newJson);
	}

	/**
	 * Applies a put or a delete to the stored local list. A put appends the issue only if no equal
	 * ArchiveIssue is present, a delete removes it only if present, and any other command changes
	 * nothing. The list is saved back in every case.
	 */
	private void updateLocalCopy(String command, PublicationInfo issue) {
		ArrayList<PublicationInfo> localIssues;
		int index;

		localIssues = loadLocalIssues();
		if(localIssues == null) {
			localIssues = new ArrayList<>();
		}
		// The match uses ArchiveIssue's equals against each stored entry.
		ArchiveIssue archiveIssue = new ArchiveIssue(issue);

		index = -1;
		if(localIssues != null && localIssues.size() > 0) {
			for(int i = 0; i < localIssues.size(); ++i) {
				if(archiveIssue.equals(localIssues.get(i))) {
					index = i;
					break;
				}
			}
		}

		if(command.equals("remote-archive-url-put") && index == -1) {
			localIssues.add(archiveIssue);
		} else if(command.equals("remote-archive-url-del") && index > -1) {
			// ArrayList.remove removes the first entry equal to the wrapper, which is the same one
			// found by the loop above.
			localIssues.remove(archiveIssue);
		}

		saveLocalIssues(localIssues);
	}

	IndexLabel putIssue(PublicationInfo issue, boolean queueOnFailure) {
		return this.executeCommand("remote-archive-url-put", issue, queueOnFailure);
	}

	/**
	 * BooleanApplyTask, DownloadTask and SyncTask call this, each passing true so that failures
	 * are queued.
	 */
	IndexLabel deleteIssue(PublicationInfo issue, boolean queueOnFailure) {
		return this.executeCommand("remote-archive-url-del", issue, queueOnFailure);
	}

	/**
	 * When offline this returns null without sending or queuing anything.
	 */
	IndexLabel getRemoteIssue(PublicationInfo issue) {
		return this.isOnline()?this.executeCommand("remote-archive-url-get", issue, false):null;
	}

	/**
	 * Lookups, archiving of downloads, deletion by name and hasIssue go straight to the local
	 * archive and never contact the server.
	 */
	@Override
	public PublicationInfo getArchivedIssue(String issueName, String issueLanguage) {
		return this.localArchive.getArchivedIssue(issueName, issueLanguage);
	}

	private boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// The network must exist and report both connected and available.
		return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
	}

	@Override
	public void archiveDownloadedIssue(Issue issue) {
		this.localArchive.archiveDownloadedIssue(issue);
	}

	@Override
	public void deleteIssue(String issueName, String issueLanguage) {
		this.localArchive.deleteIssue(issueName, issueLanguage);
	}

	@Override
	public void archiveIssue(PublicationInfo issue, Callback<Boolean> callback) {
		// This toggles rather than only adds. The membership answer goes to
		// BooleanResultForwarder, which deletes an archived issue and puts an unarchived one.
		this.checkIssueArchived(issue.getTitle(), issue.getName(), new BooleanResultForwarder(this, issue, callback));
	}

	@Override
	public void loadIssuesByIssueId(ArchiveCallback<ArrayList<PublicationInfo>> callback, ArrayList<String> issueIds) {
		// When the builder has no get command, the callback receives null at once on the calling
		// thread.
		if(this.commandBuilder.isCommandEnabled("remote-archive-url-get", (Object[])null)) {
			(new CheckLocalTask(this, issueIds, callback)).execute();
		} else if(callback != null) {
			callback.accept(null);
		}
	}

	/**
	 * Saves the whole parsed list as the new local copy before filtering. The stored copy
	 * therefore keeps every issue, while the callback sees duplicates removed and only the
	 * requested titles.
	 */
	void processResponse(IndexLabel response, ArrayList<String> issueIds, ArchiveCallback<ArrayList<PublicationInfo>> callback) {
		ArrayList<PublicationInfo> issues = this.commandBuilder.parseIssues(response, this.localArchive, true);
		this.saveLocalIssues(issues);
		if(callback != null) {
			this.removeDuplicates(issues);
			this.retainListed(issues, issueIds);
			callback.accept(issues);
		}

	}

	/**
	 * Used when the server is not asked or gives no answer. The callback gets the stored copy, or
	 * null when nothing is stored, filtered to the requested titles, and unlike processResponse
	 * duplicates are not removed.
	 */
	void fetchLocal(ArrayList<String> issueIds, ArchiveCallback<ArrayList<PublicationInfo>> callback) {
		if(callback != null) {
			ArrayList<PublicationInfo> issues = this.loadLocalIssues();
			this.retainListed(issues, issueIds);
			callback.accept(issues);
		}
	}

	/**
	 * Keeps the first of each group of issues equal under PublicationInfo.equals by repeatedly
	 * removing the last one. For example, [A, B, A, A] at i=0 removes index 3, then index 2, and
	 * ends as [A, B].
	 */
	private void removeDuplicates(ArrayList<PublicationInfo> issues) {
		if(issues != null) {
			for(int i = 0; i < issues.size(); ++i) {
				PublicationInfo issue = issues.get(i);
				int firstIndex = issues.indexOf(issue);

				for(int lastIndex = issues.lastIndexOf(issue); firstIndex != lastIndex; lastIndex = issues.lastIndexOf(issue)) {
					issues.remove(lastIndex);
				}
			}
		}

	}

	/**
	 * Removes in place every issue whose title is not exactly one of issueIds, and a null or empty
	 * id list keeps everything. For example, titles [X, Y, Z] with ids [Y] leave [Y].
	 */
	private void retainListed(ArrayList<PublicationInfo> issues, ArrayList<String> issueIds) {
		if(issues != null && issues.size() > 0 && issueIds != null && issueIds.size() > 0) {
			for(int i = 0; i < issues.size(); ++i) {
				PublicationInfo issue = issues.get(i);
				boolean notListed = true;
				Iterator<String> iterator = issueIds.iterator();

				while(iterator.hasNext()) {
					String issueId = iterator.next();
					if(issue.getTitle().equals(issueId)) {
						notListed = false;
						break;
					}
				}

				if(notListed) {
					issues.remove(i);
					// Stay on this index, the next element moved into it
					--i;
				}
			}
		}

	}

	@Override
	public void loadIssuesByPublicationId(ArchiveCallback<ArrayList<PublicationInfo>> callback, ArrayList<String> issueIds) {
		// Wraps the callback so results arrive sorted by title, and the same title filter applies.
		SortingListCallback sortingCallback = new SortingListCallback(this, callback);
		this.loadIssuesByIssueId(sortingCallback, issueIds);
	}

	@Override
	public void checkIssueArchived(String issueName, String issueLanguage, Callback<Boolean> callback) {
		MembershipCallback membershipCallback = new MembershipCallback(this, callback, issueName, issueLanguage);
		// A null id list means no title filter, so membership is checked against the whole
		// archive.
		this.loadIssuesByIssueId(membershipCallback, null);
	}

	/**
	 * Returns null rather than an empty list when nothing is stored, and each stored string holds
	 * one PublicationInfo as JSON.
	 */
	private ArrayList<PublicationInfo> loadLocalIssues() {
		PersistentStringList stored = new PersistentStringList("remote_archive_local_copy", this.context);
		ArrayList<PublicationInfo> issues = null;
		if(!stored.isEmpty()) {
			issues = new ArrayList<>();

			for(int i = 0; i < stored.size(); ++i) {
				String json = stored.get(i);
				Gson gson = new Gson();
				issues.add(gson.fromJson(json, PublicationInfo.class));
			}
		}

		return issues;
	}

	/**
	 * A null list is written as an empty list.
	 */
	private void saveLocalIssues(ArrayList<PublicationInfo> issues) {
		ArrayList<String> jsonList = new ArrayList<>();
		if(issues != null) {
			Iterator<PublicationInfo> iterator = issues.iterator();

			while(iterator.hasNext()) {
				PublicationInfo issue = iterator.next();
				Gson gson = new Gson();
				String json = gson.toJson(issue);
				jsonList.add(json);
			}
		}

		PersistentStringList.saveList(this.context, "remote_archive_local_copy", jsonList);
	}

	@Override
	public boolean hasIssue(String issueName, String issueLanguage) {
		return this.localArchive.hasIssue(issueName, issueLanguage);
	}

	/**
	 * The work runs in a DownloadTask, which sends a remote delete, and the listener hears back
	 * only on a 202 response.
	 */
	@Override
	public void deleteIssueWithCallback(String issueName, String issueLanguage, ResultCallback listener, boolean notifyListener) {
		(new DownloadTask(this, issueName, issueLanguage, listener)).execute();
	}

	/**
	 * Returns the scale of the last local entry whose title and name match, ignoring case, or 1.4
	 * when nothing matches or nothing is stored.
	 */
	final float findScale(String issueName, String issueLanguage) {
		float scale = 1.4F;
		ArrayList<PublicationInfo> localIssues = this.loadLocalIssues();
		if(localIssues == null) {
			return scale;
		}
		Iterator<PublicationInfo> iterator = localIssues.iterator();

		while(iterator.hasNext()) {
			PublicationInfo issue = iterator.next();
			scale = issue.getTitle().equalsIgnoreCase(issueName) && issue.getName().equalsIgnoreCase(issueLanguage)?issue.getScale():scale;
		}

		return scale;
	}

	/**
	 * A SyncTask sends a queued-on-failure delete for each issue and then calls the listener.
	 */
	@Override
	public void removeIssues(ArrayList<PublicationInfo> issues, com.ralsavia.reader.util.Callback listener) {
		(new SyncTask(this, issues, listener)).execute();
	}

	/**
	 * Replays each queued command without requeuing, and only commands answered with index 200
	 * leave the queue. The result is how many remain, or 0 when the queue started empty, and
	 * CheckLocalTask queries the server only when it is 0.
	 */
	final int flushPending() {
		PersistentStringList pending = new PersistentStringList("remote_archive_pending_commands", this.context);
		int pendingCount = 0;
		if(!pending.isEmpty()) {
			Iterator iterator = pending.iterator();

			while(iterator.hasNext()) {
				String json = (String)iterator.next();
				PendingCommand pendingCommand = PendingCommand.fromJson(json);
				// Replaying goes through executeCommand, so the command is also applied to the
				// local copy again.
				IndexLabel response = this.executeCommand(pendingCommand.command, pendingCommand.toIssue(), false);
				if(response != null && response.index == 200) {
					pending.remove(json);
				}
			}

			pendingCount = pending.size();
		}

		return pendingCount;
	}
}
