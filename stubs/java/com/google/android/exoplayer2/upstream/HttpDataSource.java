// Stand-in for the ExoPlayer r2.4 API (com.google.android.exoplayer2, r2.4 not served): an HTTP data source
// and the request headers it sends.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    final class RequestProperties {

        private final Map<String, String> mProperties = new HashMap<>();

        public synchronized void set(String name, String value) {
            mProperties.put(name, value);
        }
    }
}
