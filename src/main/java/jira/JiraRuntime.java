/*
 * Wraps Cucumber's Runtime and keeps one result container per issue key. startFeature selects the
 * container, addResult feeds it, endFeature closes it, and getResults is read after the run;
 * results that arrive while no feature is open are dropped.
 */
package jira;

import cucumber.runtime.ClassFinder;
import cucumber.runtime.Runtime;
import cucumber.runtime.RuntimeOptions;
import cucumber.runtime.io.ResourceLoader;
import gherkin.formatter.model.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds Cucumber's runtime and files the step results of plain scenarios under their feature.
 */
public class JiraRuntime {
    private final Runtime runtime;
    /**
     * Insertion order keeps the containers in the order their features were first started.
     */
    private final Map<String, CucumberFeatureResultContainer> results = new LinkedHashMap<String, CucumberFeatureResultContainer>();
    private CucumberFeatureResultContainer current;

    public JiraRuntime(ResourceLoader resourceLoader, ClassFinder classFinder, ClassLoader classLoader,
                       RuntimeOptions runtimeOptions) {
        runtime = new Runtime(resourceLoader, classFinder, classLoader, runtimeOptions);
    }

    public Runtime getRuntime() {
        return runtime;
    }

    /**
     * Step results go to this issue until endFeature is called.
     */
    public void startFeature(String issueKey) {
        // Reusing an existing container lets two scenarios of one issue add to the same results.
        current = results.get(issueKey);
        if (current == null) {
            current = new CucumberFeatureResultContainer(issueKey);
            results.put(issueKey, current);
        }
    }

    public void endFeature() {
        current = null;
    }

    public void addResult(Result result) {
        if (current != null) {
            current.addResult(result);
        }
    }

    public List<CucumberFeatureResultContainer> getResults() {
        // Returns a new list on every call, but the containers in it are the live ones.
        return new ArrayList<CucumberFeatureResultContainer>(results.values());
    }
}
