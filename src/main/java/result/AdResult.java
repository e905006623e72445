package result;

import android.view.ViewGroup;

import com.ads.core.internal.VideoAdEventForwarder;

import java.util.Map;

/**
 * A loaded video ad, as the AdLoader hands it over. It gets its tag, targeting and container from
 * loadAd, then plays on the controller's calls and reports through the forwarder.
 */
public abstract class AdResult {
    public abstract void prepare(ViewGroup container, Object tag, Map<String, Object> targeting,
                                 VideoAdEventForwarder forwarder);

    public abstract void start();

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
