/*
 * Builds numbered menu entries from configuration keys made of a prefix, an optional variant and
 * an index. Each added item's id is mapped to its action url in a SparseArray, which is returned
 * to the caller. For each index it reads the url, skips empty ones and the search entry inside the
 * reader activity, resolves a localized title, and loads a tinted icon through MenuIconLoader. In
 * a remote-archive setup, bookmark entries get a placeholder icon at once and ask the IssueArchive
 * for the archived status. ArchiveStatusCallback and IconUpdateRunnable later call applyMenuIcon
 * again with the final icon.
 */
package com.ralsavia.reader.util.menu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.activity.folioreader.PPFolioReaderActivity;
import com.ralsavia.reader.config.ConfigResolver;
import com.ralsavia.reader.config.PPConfiguration;
import com.ralsavia.reader.archive.ArchiveType;
import com.ralsavia.reader.archive.IssueArchive;
import com.ralsavia.reader.errors.KeyNotFoundException;
import com.ralsavia.reader.util.ReaderEventRouter;
import com.ralsavia.reader.util.StringPair;

public class FolioMenuBuilder implements MenuProvider {
    private final String keyPrefix;
    private final String variant;

    /**
     * Package-private so MenuProviderInjector can assign it; buildMenuWithSize dereferences it, so
     * injection must happen before any menu is built.
     */
    ConfigResolver configResolver;

    public FolioMenuBuilder(String keyPrefix) {
        this(keyPrefix, "");
    }

    public FolioMenuBuilder(String keyPrefix, String variant) {
        this.keyPrefix = keyPrefix;
        this.variant = variant;
        // Fills configResolver before the instance is used.
        ReaderEventRouter.inject(this);
    }

    @Override
    public SparseArray<StringPair> buildMenu(Menu menu, PPConfiguration config, Activity activity, int tint, int nodes) {
        // The default size 24 is treated as dp by MenuIconLoader, so at 480 dpi the icon is 72
        // pixels high.
        return buildMenuWithSize(menu, config, activity, tint, nodes, 24);
    }

    @Override
    public SparseArray<StringPair> buildMenuWithSize(Menu menu, PPConfiguration config, Activity activity, int tint, int nodes, int iconSize) {
        MenuIconLoader loader = new MenuIconLoader(activity.getResources(), activity.getAssets());
        SparseArray<StringPair> mapResult = new SparseArray<StringPair>();
        // Tries nodes + 1 indices, starting at 1; for example, nodes 3 checks indices 1 to 4.
        // Indices without a url are skipped, so the numbering may have gaps.
        for (int i = 1; i <= nodes + 1; ++i) {
            final String prefix = TextUtils.isEmpty(variant) ? "" : String.format("%s-", variant);
            // With keyPrefix "top", variant "tab" and i 2 the key is "top-url-tab-2"; with no
            // variant it is "top-url-2".
            final String actionKey = String.format("%s-url-%s%d", keyPrefix, prefix, i);
            String action = config.getValue(actionKey);
            if (!TextUtils.isEmpty(action)) {
                // The reader activity has its own search, so the menu entry is skipped there
                if (action.equalsIgnoreCase("ralsavia://search") && activity instanceof PPFolioReaderActivity) {
                    continue;
                }
                final String displayText = String.format("%s-text-%s%d", keyPrefix, prefix, i);
                // When no localized text exists, the title falls back to "Menu 2" for index 2.
                final String localizedText = configResolver.resolve(config, displayText, String.format("Menu %d", i));
                // The item id is the index i, and the same id becomes the key in mapResult.
                MenuItem item = menu.add(Menu.NONE, i, Menu.NONE, localizedText);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                String iconPath = "";
                // A prefix match, so any url starting with the bookmarks scheme is treated as a
                // bookmark entry.
                if (action.startsWith("ralsavia://bookmarks")) {
                    try {
                        iconPath = ReaderApplication.getArchiveType() == ArchiveType.REMOTE_ARCHIVE ? resolveArchivedIcon(activity, tint, iconSize, loader, mapResult, action, item) :
                                String.format("%s-icon-%s%d", keyPrefix, prefix, i);
                    } catch (KeyNotFoundException e) {
                        // On this exception iconPath stays empty. applyMenuIcon still records the
                        // entry, because it only skips a null path.
                        e.printStackTrace();
                    }
                } else {
                    iconPath = String.format("%s-icon-%s%d", keyPrefix, prefix, i);
                }
                applyMenuIcon(tint, iconSize, loader, mapResult, action, item, iconPath);
            }
        }
        // Maps item id to its action; indices with no url or the skipped search entry have no
        // entry.
        return mapResult;
    }

    /**
     * Reads the issue and publication ids from the activity's launching intent and starts the
     * archive query. It returns before the answer arrives.
     */
    private String resolveArchivedIcon(Activity activity, int tint, int iconSize, MenuIconLoader loader, SparseArray<StringPair> mapResult, String action, MenuItem item) {
        Intent intent = activity.getIntent();
        String issueId = intent.getStringExtra("READER_INTENT_ISSUE_ID");
        String publicationId = intent.getStringExtra("READER_INTENT_PUBLICATION_ID");
        IssueArchive issueArchive = ReaderApplication.getInstance().getSessionManager();
        requestArchiveStatus(activity, tint, iconSize, loader, mapResult, action, item, issueId, publicationId, issueArchive);
        // Shown until the archive answers asynchronously
        return "/assets/not-archived-icon.png";
    }

    private void requestArchiveStatus(Activity activity, int tint, int iconSize, MenuIconLoader loader, SparseArray<StringPair> mapResult, String action, MenuItem item, String issueId, String publicationId, IssueArchive issueArchive) {
        // The callback receives the same item and map, so when it calls applyMenuIcon the put
        // replaces this index's entry rather than adding a second one.
        issueArchive.checkIssueArchived(publicationId, issueId, new ArchiveStatusCallback(this, activity, tint, iconSize, loader, mapResult, action, item));
    }

    /**
     * A null path leaves the item out of the map. A path whose icon fails to load still records
     * the action, but the item keeps no icon.
     */
    void applyMenuIcon(int tint, int iconSize, MenuIconLoader loader, SparseArray<StringPair> mapResult, String action, MenuItem item, String iconPath) {
        if (iconPath != null) {
            BitmapDrawable icon = loader.loadTintedIcon(iconPath, iconSize, tint);
            if (icon != null) {
                item = item.setIcon(icon);
                // 1 is the value of SHOW_AS_ACTION_IF_ROOM, the same mode set when the item was
                // added.
                MenuItemCompat.setShowAsAction(item, 1);
            }
            // Both halves of the pair hold the action url.
            mapResult.put(item.getItemId(), new StringPair(action, action));
        }
    }
}
