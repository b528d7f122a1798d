/*
 * Drives two paging interactors against a dynamic proxy of RalsaviaApiService that serves three
 * items, two per page, keyed on a start offset among its arguments. Background work runs inline
 * through a TaskExecutor that calls run at once, so each load finishes before load or showIssuesAt
 * returns. Only the main-thread TaskRunner differs: it runs tasks at once in the first test and
 * queues them in the second. Each test records events in calls and compares the list's text form.
 */
package com.ralsavia.paperlitsp.interactor;

import static org.junit.Assert.assertEquals;

import com.ralsavia.api.client.RalsaviaApiService;
import com.ralsavia.auth.key.KeyProvider;
import com.ralsavia.data.user.FeedItemList;
import com.ralsavia.reader.bundles.BundleCatalog;
import com.ralsavia.reader.concurrent.TaskExecutor;
import com.ralsavia.reader.concurrent.TaskRunner;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedLoadInteractorTest {

    /**
     * JUnit builds a new instance for each test, so each test starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void pagesAreAppendedUntilTheChannelTotalIsHeld() {
        // channel 7 holds 3 items served two per page
        RalsaviaApiService api = (RalsaviaApiService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RalsaviaApiService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Logs the method name with its first two arguments, here the channel id
                        // and the start offset, before answering.
                        calls.add(method.getName() + " " + args[0] + " " + args[1]);
                        int start = (Integer) args[1];
                        // Start 0 gives items 1 and 2, start 2 gives item 3, and any other start
                        // gives an empty page; totalItems stays 3 on every page.
                        String items = start == 0 ? "{\"itemId\":1},{\"itemId\":2}" : start == 2 ? "{\"itemId\":3}" : "";
                        return new FeedItemList().parse("{\"totalItems\":\"3\",\"items\":[" + items + "]}");
                    }
                });
        TaskExecutor now = new TaskExecutor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        TaskRunner main = new TaskRunner() {
            @Override
            public void post(Runnable task) {
                task.run();
            }
        };
        PagedLoadInteractor interactor = new PagedLoadInteractor(api, now, main);
        PagedCallback callback = new PagedCallback() {
            public void onEmpty() { calls.add("empty"); }
            public void onFirstPage(FeedItemList page) { calls.add("first " + page.getCount()); }
            public void onPageAppended(FeedItemList page) { calls.add("appended " + page.getCount()); }
            public void onError(KeyProvider error) { calls.add("error"); }
            public void onEnd() { calls.add("end"); }
        };

        // The second call asks for offset 2, right after the two items of the first page.
        interactor.load(7, 0, callback);
        interactor.load(7, 2, callback);

        // The appended page reports 3, the two held items plus the new one, and reaching the total
        // of 3 triggers end with no further getChannel call.
        assertEquals("[getChannel 7 0, first 2, getChannel 7 2, appended 3, end]", calls.toString());
    }

    @Test
    public void aFurtherAppListPageIsMergedOnTheMainThreadOnly() {
        // 3 apps served two per page
        RalsaviaApiService api = (RalsaviaApiService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RalsaviaApiService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Here the start offset is the first argument: 0 serves bundles a and b,
                        // and any other start serves c alone.
                        String items = (Integer) args[0] == 0 ? "{\"bundleId\":\"a\"},{\"bundleId\":\"b\"}" : "{\"bundleId\":\"c\"}";
                        return new BundleCatalog().load("{\"totalItems\":\"3\",\"items\":[" + items + "]}");
                    }
                });
        final List<Runnable> mainThread = new ArrayList<>();
        TaskExecutor now = new TaskExecutor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        };
        // Queues main-thread work in mainThread until runAll drains it, so the test decides when
        // results reach the callback.
        TaskRunner main = new TaskRunner() {
            @Override
            public void post(Runnable task) {
                mainThread.add(task);
            }
        };
        final List<BundleCatalog> shown = new ArrayList<>();
        ItemPageCallback callback = new ItemPageCallback() {
            public void onPageLoaded(BundleCatalog catalog) { shown.add(catalog); }
            public void onPageUpdated(BundleCatalog catalog) { calls.add("updated " + catalog.getBundles().getBundles().size()); }
            public void onError(KeyProvider error) { calls.add("error"); }
        };
        ItemPageInteractorImpl interactor = new ItemPageInteractorImpl(api, now, main);

        // The first page reaches onPageLoaded only once runAll runs the queued post.
        interactor.showIssuesAt(callback, 0);
        runAll(mainThread);
        // The load for start 2 runs inline, but its merge waits in the queue.
        interactor.showIssuesAt(callback, 2);

        // the list that the view shows is not changed from the loading thread
        assertEquals(2, shown.get(0).getBundles().getBundles().size());
        runAll(mainThread);
        // Only the merged update is logged, holding all 3 bundles; the proxy in this test does not
        // write to calls.
        assertEquals("[updated 3]", calls.toString());
    }

    /**
     * Runs queued tasks first in, first out; tasks queued while draining also run, since the loop
     * checks the list again on each turn.
     */
    private static void runAll(List<Runnable> tasks) {
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }
}
