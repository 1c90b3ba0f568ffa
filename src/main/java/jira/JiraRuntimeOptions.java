/*
 * Wraps Cucumber's RuntimeOptions and passes the reporter, formatter and strictness straight
 * through. It loads features only from the resources that the given loader lists under the "jira"
 * suffix.
 */
package jira;

import cucumber.runtime.FeatureBuilder;
import cucumber.runtime.RuntimeOptions;
import cucumber.runtime.io.Resource;
import cucumber.runtime.io.ResourceLoader;
import cucumber.runtime.model.CucumberFeature;
import gherkin.formatter.Formatter;
import gherkin.formatter.Reporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Cucumber's runtime options, whose features are the "jira" resources of the loader.
 */
public class JiraRuntimeOptions {
    private final RuntimeOptions runtimeOptions;

    public JiraRuntimeOptions(RuntimeOptions runtimeOptions) {
        this.runtimeOptions = runtimeOptions;
    }

    public RuntimeOptions getRuntimeOptions() {
        return runtimeOptions;
    }

    public Reporter reporter(ClassLoader classLoader) {
        return runtimeOptions.reporter(classLoader);
    }

    public Formatter formatter(ClassLoader classLoader) {
        return runtimeOptions.formatter(classLoader);
    }

    public boolean isStrict() {
        return runtimeOptions.isStrict();
    }

    /**
     * Parses the features under the filters of the options; each feature's path is its issue key.
     */
    public List<CucumberFeature> cucumberFeatures(ResourceLoader resourceLoader) {
        List<CucumberFeature> features = new ArrayList<CucumberFeature>();
        FeatureBuilder builder = new FeatureBuilder(features);
        // The path is empty and the suffix is "jira", so which resources match depends entirely on
        // the loader passed in.
        for (Resource resource : resourceLoader.resources("", "jira")) {
            // FeatureBuilder adds each parsed feature to the list above and applies the options'
            // filters, such as tag expressions. The feature path comes from the resource path,
            // which for JIRA resources is the issue key.
            builder.parse(resource, runtimeOptions.getFilters());
        }
        return features;
    }
}
