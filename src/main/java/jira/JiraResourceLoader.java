/*
 * Exposes the features returned by the REST client as Cucumber resources, whose path, absolute
 * path and class name are all the issue key and whose content is the feature text.
 */
package jira;

import cucumber.runtime.io.Resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The features kept on JIRA as Cucumber resources, one per issue, whose path is the issue key.
 */
public class JiraResourceLoader implements Iterable<Resource> {
    private final CucumberRestClient restClient;

    public JiraResourceLoader(CucumberRestClient restClient) {
        this.restClient = restClient;
    }

    @Override
    public Iterator<Resource> iterator() {
        List<Resource> resources = new ArrayList<Resource>();
        // Features are fetched from the client again on every iterator call and keep the order of
        // the client's map.
        for (final Map.Entry<String, String> feature : restClient.getFeatures().entrySet()) {
            resources.add(new Resource() {
                public String getPath() {
                    return feature.getKey();
                }

                public String getAbsolutePath() {
                    return feature.getKey();
                }

                public InputStream getInputStream() throws IOException {
                    // Encodes the text as UTF-8 bytes, giving a new stream on every call.
                    return new ByteArrayInputStream(feature.getValue().getBytes("UTF-8"));
                }

                // The extension is ignored.
                public String getClassName(String extension) {
                    return feature.getKey();
                }
            });
        }
        return resources.iterator();
    }
}
