/*
 * Runs the topic screens against a second StandInServer, started once from a copy of the data
 * folder with two extra topics appended. Before each test the server, the pixel.api.url system
 * property and the RtRequestHepler singleton are switched to this server. After each test they are
 * switched back so that other test classes reach the shared server again. Topics are fetched as
 * the lists receive them and passed to TopicDetailsActivity, and HomeActivity is driven through
 * MyWorksTest.page. Results are read from the adapters, the laid-out cells, the started intents
 * and the server's per-user votes and topics. Rows start two positions after the adapter's items,
 * as in the other list tests.
 */
package com.qualarel.game.pixel.community;

import static com.qualarel.game.pixel.TestSupport.field;
import static com.qualarel.game.pixel.TestSupport.find;
import static com.qualarel.game.pixel.TestSupport.await;
import static com.qualarel.game.pixel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualarel.game.pixel.R;
import com.qualarel.game.pixel.TestSupport;
import com.qualarel.game.pixel.activity.EditPixelActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.activity.SharePixelActivity;
import com.qualarel.game.pixel.activity.TopicActivity;
import com.qualarel.game.pixel.activity.TopicDetailsActivity;
import com.qualarel.game.pixel.bean.DbWorkPixelModel;
import com.qualarel.game.pixel.bean.TopicBean;
import com.qualarel.game.pixel.bean.TopicDetailsBean;
import com.qualarel.game.pixel.net.ReqParamsJSONUtils;
import com.qualarel.game.pixel.net.RtRequestHepler;
import com.qualarel.game.pixel.views.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.binding.FrameStackBinding;
import app.binding.RecyclerGalleryBinding;
import app.gallery.fragment.TopicListFragment;
import app.pixel.ui2.TopicAdapter;
import app.pixel.ui2.WorkPixelAdapter;
import app.state.AppState;
import event.PixelEvent;
import stubserver.CommunityApi;
import stubserver.StandInServer;

/**
 * Topic details, "my topics" of the works tab, the topic lists and voting, against a stand-in whose
 * data folder adds topic 3 (type 1, works unlocked in sequence) and topic 4 (type 2, a ranking)
 * to the two of stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest extends CommunityTestBase {
    /**
     * Kept static so that the first test to need the topic server starts it and later tests in
     * this class reuse it.
     */
    private static StandInServer topicServer;

    /**
     * synchronized so that two callers cannot start two servers; the topic lines are written only
     * on the first call.
     */
    private static synchronized StandInServer topicServer() throws IOException {
        if (topicServer == null) {
            // Writes into a copy, so the data folder that the shared server uses stays unchanged.
            Path dir = TestSupport.copyOfData("topics-data");
            // APPEND keeps topics 1 and 2 already in topics.txt; the sequence topic's work list
            // 104,107,109 is the order the sequence test expects back.
            Files.write(dir.resolve("topics.txt"), List.of(
                    "3 | Step by step | #C5E1A5 | 104 | 104,107,109 | 1 | One after the other.",
                    "4 | Best fruit | #FFAB91 | 107 | 107,108,109,102 | 2 | Vote for the best."),
                    StandardCharsets.UTF_8, StandardOpenOption.APPEND);
            topicServer = StandInServer.start(dir);
        }
        return topicServer;
    }

    @Before
    @Override
    public void setUpServer() {
        // The super call runs first because it resets the request and database singletons and sets
        // app; the fields it sets for server and community are then replaced.
        super.setUpServer();
        try {
            server = topicServer();
        } catch (IOException e) {
            // An IOException while copying or writing the data is turned into an AssertionError,
            // so the setup fails as a test failure.
            throw new AssertionError(e);
        }
        // The property is set before the request singleton is cleared, so the next RtRequestHepler
        // is built while this server's URL is in place.
        useServer(server.baseUrl());
        // community must be rebuilt here; otherwise it would still point at the shared server that
        // super.setUpServer gave it.
        community = CommunityApi.of(server);
    }

    @After
    public void restoreSharedServer() {
        // Without this, the property would still name the topic server for test classes that run
        // later.
        useServer(com.qualarel.game.pixel.TestSupport.server().baseUrl());
    }

    private static void useServer(String url) {
        System.setProperty("pixel.api.url", url);
        com.qualarel.game.pixel.TestSupport.resetSingleton(RtRequestHepler.class, "mRequest");
    }

    /** A topic as the topic lists receive it (themeList.do). */
    private TopicDetailsBean topic(int id) {
        // Fetches through the app's topic-list request so the bean carries exactly the fields the
        // lists would pass to TopicDetailsActivity.
        TopicBean all = await(l -> ReqParamsJSONUtils.getmReqParamsInstance().getTopicData(app, false, 0, 1, l));
        for (TopicDetailsBean t : all.getList()) {
            if (t.getId() == id) {
                return t;
            }
        }
        // Fails with the missing id, instead of a null that would only break later in the intent.
        throw new AssertionError("no topic " + id);
    }

    private TopicDetailsActivity openTopic(int id) {
        Intent intent = new Intent(app, TopicDetailsActivity.class).putExtra("extra_topic", topic(id));
        TopicDetailsActivity details = Robolectric.buildActivity(TopicDetailsActivity.class, intent).setup().get();
        WorkPixelAdapter adapter = adapterOf(details);
        // Returns only once works have loaded, so callers can read ids and cells right away.
        waitUntil(() -> adapter.getItemCount() > 0);
        return details;
    }

    private static WorkPixelAdapter adapterOf(TopicDetailsActivity details) {
        return field(details, "adapter");
    }

    private static RecyclerView recyclerOf(TopicDetailsActivity details) {
        return ((RecyclerGalleryBinding) field(details, "binding")).recyclerView;
    }

    private static List<Integer> ids(WorkPixelAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getPixelsId());
        }
        return ids;
    }

    /** The cell of a work (adapter position) once laid out; the header rows come first. */
    private static View cell(TopicDetailsActivity details, int position) {
        RecyclerView rv = recyclerOf(details);
        // Scrolls to the row first and adds 2 because the two header rows come before the works.
        rv.scrollToPosition(position + 2);
        waitUntil(() -> holderAt(rv, position + 2) != null);
        return holderAt(rv, position + 2).itemView;
    }

    @Test
    public void topicWorksShowAndFinishingOneRecordsTheVote() {
        int me = loginGoogle("voter");
        TopicDetailsActivity details = openTopic(1);
        WorkPixelAdapter adapter = adapterOf(details);
        // The works and their order for topic 1 come from the server's data; the first of them is
        // expected to have work type 3.
        assertEquals(List.of(201, 107, 102), ids(adapter));
        assertEquals(3, adapter.getItem(0).getWorkType());
        assertEquals("Summer days", ((RecyclerGalleryBinding) field(details, "binding")).label2.getText().toString());
        // The details screen must ask themeIndex.do for the topic it was given, which is id 1
        // here.
        assertEquals(1, server.requests("painting/v3/themeIndex.do").get(0).integer("themeId", 0));

        // Open the second work: the editor gets it with its topic.
        cell(details, 1).performClick();
        Intent editor = shadowOf(details).getNextStartedActivity();
        assertEquals(EditPixelActivity.class.getName(), editor.getComponent().getClassName());
        DbWorkPixelModel work = (DbWorkPixelModel) editor.getSerializableExtra("pixel_message");
        assertEquals(107, work.getPixelsId());
        // The work handed to the editor carries its topic, and the vote later depends on that.
        assertEquals(1, work.getTopicBean().getId());

        // Finishing it (the editor has written its cells and picture) opens the share page as the
        // editor does, which votes with the right count.
        AppState.currentWork = paint(work, 57);
        Intent finished = new Intent(app, SharePixelActivity.class).putExtra("complete_anim", true)
                .putExtra("extra_right_number", 57);
        // Only building the share activity with complete_anim should send the vote; no click is
        // needed.
        Robolectric.buildActivity(SharePixelActivity.class, finished).setup();
        waitUntil(() -> !server.user(me).votes(1).isEmpty());
        // The vote is recorded per topic as a map from work id to count, here 107 with 57.
        assertEquals(Map.of(107, 57), server.user(me).votes(1));
        assertTrue(server.user(me).myTopics().contains(1));
    }

    @Test
    public void aSequenceTopicUnlocksEachWorkWhenTheOneBeforeIsFinished() {
        loginGoogle("stepper");
        TopicDetailsActivity details = openTopic(3);
        WorkPixelAdapter adapter = adapterOf(details);
        assertEquals(List.of(104, 107, 109), ids(adapter));
        // The container view is the lock: it is hidden on the first work and shown on the second
        // until the first is finished.
        assertEquals(View.GONE, cell(details, 0).findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, cell(details, 1).findViewById(R.id.container).getVisibility());

        // A locked work does not open.
        cell(details, 1).performClick();
        // A null next intent shows that clicking a locked cell started nothing.
        assertNull(shadowOf(details).getNextStartedActivity());

        // The editor reports the first one finished.
        EventBus.getDefault().post(new PixelEvent("104"));
        // idle() lets the subscriber's update run on the main looper before the locks are checked
        // again.
        idle();
        // Finishing 104 should move the lock one step along: 107 opens and 109 is now the locked
        // one.
        assertEquals(View.GONE, cell(details, 1).findViewById(R.id.container).getVisibility());
        assertEquals(View.VISIBLE, cell(details, 2).findViewById(R.id.container).getVisibility());
        cell(details, 1).performClick();
        Intent editor = shadowOf(details).getNextStartedActivity();
        assertNotNull(editor);
        assertEquals(107, ((DbWorkPixelModel) editor.getSerializableExtra("pixel_message")).getPixelsId());
    }

    @Test
    public void aRankingTopicShowsPlacesInsteadOfLocks() {
        loginGoogle("ranker");
        TopicDetailsActivity details = openTopic(4);
        View first = cell(details, 0);
        // In a ranking topic the icon view is shown and the lock container hidden, so no work is
        // locked.
        assertEquals(View.VISIBLE, first.findViewById(R.id.icon).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.container).getVisibility());
        View fourth = cell(details, 3);
        // The fourth cell's label reads No.4, which shows the rank is its place in the list (index
        // 3, plus one).
        assertEquals("No.4", ((TextView) fourth.findViewById(R.id.rank)).getText().toString());
        fourth.performClick();
        // Any started activity is enough here; it shows a cell in a ranking topic is not blocked.
        assertNotNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void historyListsEveryTopicAndOpensOne() {
        loginGoogle("historian");
        TopicDetailsActivity details = openTopic(1);
        ((RecyclerGalleryBinding) field(details, "binding")).label3.performClick();
        Intent history = shadowOf(details).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), history.getComponent().getClassName());

        TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, history).setup().get();
        TopicListFragment list = find(topics.getSupportFragmentManager(), TopicListFragment.class, f -> true);
        assertNotNull(list);
        TopicAdapter adapter = field(list, "adapter");
        // The history waits for all four topics, the two in the data folder and the two appended,
        // with topic 4 first.
        waitUntil(() -> adapter.getItemCount() == 4);
        assertEquals(4, adapter.getItem(0).getId());

        RecyclerView rv = ((FrameStackBinding) field(list, "binding3")).actionBinding.recyclerView;
        // Adapter position 5 is item index 3; with four topics and topic 4 first, that item is
        // topic 1, which the last assertion expects.
        rv.scrollToPosition(2 + 3);
        waitUntil(() -> holderAt(rv, 2 + 3) != null);
        holderAt(rv, 2 + 3).itemView.performClick();
        Intent opened = shadowOf(topics).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((TopicDetailsBean) opened.getSerializableExtra("extra_topic")).getId());
    }

    @Test
    public void myTopicsListTheTopicsVotedInAndDeleteOne() {
        int me = loginGoogle("topic-owner");
        // The two votes put topics 1 and 3 into this user's topics before the tab is opened.
        await(l -> ReqParamsJSONUtils.getmReqParamsInstance().vote(app, 1, 201, 3, 1, l));
        await(l -> ReqParamsJSONUtils.getmReqParamsInstance().vote(app, 3, 104, 4, 1, l));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomBar) home.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        idle();
        // Page 1 of the works tab is the my-topics list, reached through MyWorksTest.page.
        TopicListFragment mine = (TopicListFragment) MyWorksTest.page(home, 1);
        TopicAdapter adapter = field(mine, "adapter");
        waitUntil(() -> adapter.getItemCount() == 2);
        // Topic 3, voted in last, comes first.
        assertEquals(3, adapter.getItem(0).getId());

        RecyclerView rv = ((FrameStackBinding) field(mine, "binding3")).actionBinding.recyclerView;
        waitUntil(() -> holderAt(rv, 2) != null);
        // The delete icon on the first row (adapter position 2) opens a popup; its exchange view
        // leads to a confirmation dialog whose choice_confirm button is in its window.
        holderAt(rv, 2).itemView.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exchange).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.choice_confirm).performClick();
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals(1, adapter.getItem(0).getId());
        // The server keeps only topic 1 for the user, which shows the delete reached the server as
        // well as the list.
        assertEquals(java.util.Set.of(1), server.user(me).myTopics());
    }
}
