/*
 * Resolves resources for Cucumber: the suffix "jira", in any case, is served by a
 * JiraResourceLoader built on the REST client, and every other lookup goes to Cucumber's
 * MultiLoader.
 */
package jira;

import cucumber.runtime.io.MultiLoader;
import cucumber.runtime.io.Resource;
import cucumber.runtime.io.ResourceLoader;

public class JiraMultiLoader implements ResourceLoader {

    private MultiLoader loader;
    private CucumberRestClient restClient;

    public JiraMultiLoader(ClassLoader classLoader) {
        loader = new MultiLoader(classLoader);

    }

    public void setRestClient(CucumberRestClient restClient) {
        this.restClient = restClient;
    }

    @Override
    public Iterable<Resource> resources(String path, String suffix) {
        // setRestClient must be called before the first "jira" lookup.
        if ("jira".equalsIgnoreCase(suffix)) {
            return new JiraResourceLoader(restClient);
        }
        return loader.resources(path, suffix);
    }

}
