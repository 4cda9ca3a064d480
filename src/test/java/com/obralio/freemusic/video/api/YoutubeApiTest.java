/*
 * Runs the Retrofit YoutubeApi against a local YoutubeStandIn server that serves a JSON catalogue
 * written to a temp file, then checks how ModuleConverter turns the replies into HomeChannel and
 * MusicBean lists. Setup writes the catalogue, starts the server, points the static
 * Constants.youtubeApiBase at it and sets AppContext.appContext, so code that reads those globals
 * sees this server and this app. Teardown stops the server. The last test skips the server and
 * feeds hand-written JSON to Gson and the converter, pinning its rules for missing or malformed
 * fields, id batching and duration text.
 */
package com.obralio.freemusic.video.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.obralio.freemusic.video.app.AppContext;
import com.obralio.freemusic.video.home.HomeChannel;
import com.obralio.freemusic.video.module.MusicBean;
import com.obralio.freemusic.video.module.SearchChannelModule;
import com.obralio.freemusic.video.module.VideoModule;
import com.obralio.freemusic.video.utils.Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import youtube.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class YoutubeApiTest {

    private YoutubeStandIn standIn;
    private YoutubeApi api;

    @Before
    public void startStandIn() throws Exception {
        // 55 channels whose titles hold "Music" and one that doesn't; three videos.
        StringBuilder channels = new StringBuilder("{\"id\":\"UCother\",\"title\":\"Talk Radio\"}");
        // The non-matching channel comes first, followed by "Music 0" to "Music 54" with ids UC0
        // to UC54, all sharing the thumbnail file t.png.
        for (int i = 0; i < 55; i++) {
            channels.append(",{\"id\":\"UC").append(i).append("\",\"title\":\"Music ").append(i).append("\",\"thumbnail\":\"t.png\"}");
        }
        File catalogue = File.createTempFile("catalogue", ".json");
        catalogue.deleteOnExit();
        Files.write(catalogue.toPath(), ("{\"channels\":[" + channels + "],\"videos\":["
                + "{\"id\":\"a\",\"title\":\"First\",\"channel\":\"UC0\",\"duration\":253,\"viewCount\":1234567},"
                + "{\"id\":\"b\",\"title\":\"Second\",\"channel\":\"UC1\",\"duration\":3725,\"viewCount\":999},"
                + "{\"id\":\"c\",\"title\":\"Third\",\"channel\":\"UC1\",\"duration\":60,\"viewCount\":5}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The server is built with port 0, and the port it reports is read back for the base URL.
        standIn = new YoutubeStandIn(0, catalogue);
        standIn.start();
        // Constants.youtubeApiBase is static, so it stays pointed at this server for any code in
        // the same run that reads it.
        Constants.youtubeApiBase = "http://localhost:" + standIn.getPort() + "/youtube/v3/";
        AppContext.appContext = RuntimeEnvironment.getApplication();
        api = new Retrofit.Builder().baseUrl(Constants.youtubeApiBase)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(YoutubeApi.class);
    }

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    @Test
    public void channelSearchComesInTwoPages() {
        // The first request carries no page token; the second passes on the token from the first
        // reply.
        SearchChannelModule first = api.searchChannels("search", YoutubeParams.channelSearchParams("music", null)).blockingFirst();
        SearchChannelModule second = api.searchChannels("search",
                YoutubeParams.channelSearchParams("music", first.getNextPageToken())).blockingFirst();
        List<HomeChannel> channels = new ArrayList<>(ModuleConverter.toChannels(first));
        channels.addAll(ModuleConverter.toChannels(second));

        // Fifty of the 55 matches come in the first page and five in the second, which has no
        // further token. "Talk Radio" does not match "music" and appears in neither page.
        assertEquals(50, first.getItems().size());
        assertNull(second.getNextPageToken());
        assertEquals(55, channels.size());
        // Read the way ChannelAdapter and ChannelActivity read them: name, image and channel id.
        assertEquals("Music 54", channels.get(54).getId());
        assertEquals("UC54", channels.get(54).getImage());
        assertEquals("http://localhost:" + standIn.getPort() + "/thumbs/t.png", channels.get(54).getTitle());
    }

    @Test
    public void videosByIdsGiveTitlesDurationsAndCounts() {
        // The ids go in as b then a, and the beans come back in that order.
        VideoModule module = api.fetchVideos("videos", YoutubeParams.videoListParams(Arrays.asList("b", "a"))).blockingFirst();
        List<MusicBean> beans = ModuleConverter.toVideoBeans(module);

        assertEquals(2, beans.size());
        assertEquals("Second", beans.get(0).getTitle());
        // 3725 seconds is 1 h 2 min 5 s, giving "1:02:05"; 253 seconds is 4 min 13 s, giving
        // "4:13".
        assertEquals("1:02:05", beans.get(0).getDuration());
        assertEquals("999", beans.get(0).getViewCount());
        assertEquals("First", beans.get(1).getTitle());
        assertEquals("4:13", beans.get(1).getDuration());
        // A count of 1234567 is shortened to "1.2M" while 999 stays as written. The channel title
        // comes from the video's channel UC0.
        assertEquals("1.2M", beans.get(1).getViewCount());
        assertEquals("Music 0", beans.get(1).getChannelTitle());
    }

    @Test
    public void converterRules() {
        // Missing fields are skipped; a malformed duration or count leaves that field unset.
        VideoModule module = new Gson().fromJson("{\"items\":[{\"id\":\"x\"},"
                + "{\"snippet\":{\"title\":\"T\"},\"contentDetails\":{\"duration\":\"PTxS\"},\"statistics\":{\"viewCount\":\"many\"}}]}",
                VideoModule.class);
        List<MusicBean> beans = ModuleConverter.toVideoBeans(module);
        // The item with only an id is kept with a null title. The second item keeps its title even
        // though its duration "PTxS" and its count "many" cannot be parsed.
        assertEquals(2, beans.size());
        assertEquals("x", beans.get(0).getVideoId());
        assertNull(beans.get(0).getTitle());
        assertEquals("T", beans.get(1).getTitle());
        assertNull(beans.get(1).getDuration());
        assertNull(beans.get(1).getViewCount());
        // A channel search item with no snippet is dropped entirely, unlike a video item.
        assertEquals(0, ModuleConverter.toChannels(new Gson().fromJson("{\"items\":[{\"id\":{\"channelId\":\"c\"}}]}",
                SearchChannelModule.class)).size());

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 60; i++) ids.add("v" + i);
        // joinIds takes at most 50 of the 60 ids, and a single id comes out with no comma.
        assertEquals(50, ModuleConverter.joinIds(ids).split(",").length);
        assertEquals("v0", ModuleConverter.joinIds(ids.subList(0, 1)));

        // Under an hour the form is minutes:seconds, with zero minutes printed as "00". From an
        // hour up it is hours:mm:ss. A null duration gives "00:00", whereas toVideoBeans leaves an
        // unparsable one null.
        assertEquals("00:45", ModuleConverter.parseDuration("PT45S"));
        assertEquals("3:00", ModuleConverter.parseDuration("PT3M"));
        assertEquals("1:00:05", ModuleConverter.parseDuration("PT1H5S"));
        assertEquals("2:00:00", ModuleConverter.parseDuration("PT2H"));
        assertEquals("00:00", ModuleConverter.parseDuration(null));
    }
}
