package jira;

import java.util.Map;

/**
 * Client of a JIRA server, named in JiraCucumberOptions and built by its static buildClient method.
 */
public interface CucumberRestClient {
    /**
     * The feature texts kept on JIRA, by issue key.
     */
    Map<String, String> getFeatures();

    /**
     * Sends one feature's result to its issue and tells whether JIRA took it.
     */
    boolean updateExecution(ResultOutput result);
}
