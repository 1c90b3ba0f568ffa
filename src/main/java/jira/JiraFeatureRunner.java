/*
 * Runs one Cucumber feature under JUnit, with one child runner per feature element, all built
 * eagerly in the constructor. Plain scenarios run through JiraExecutionUnitRunner, and every other
 * element is treated as a scenario outline and run by Cucumber's ScenarioOutlineRunner on the
 * underlying runtime. run() wraps the children in reporter calls so the reporter knows the
 * feature's path and content before any scenario reports.
 */
package jira;

import cucumber.runtime.CucumberException;
import cucumber.runtime.junit.ScenarioOutlineRunner;
import cucumber.runtime.model.CucumberFeature;
import cucumber.runtime.model.CucumberScenario;
import cucumber.runtime.model.CucumberScenarioOutline;
import cucumber.runtime.model.CucumberTagStatement;

import gherkin.formatter.model.Feature;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.ParentRunner;
import org.junit.runners.model.InitializationError;

public class JiraFeatureRunner extends ParentRunner<ParentRunner<?>> {
    private final List<ParentRunner<?>> children = new ArrayList<ParentRunner<?>>();
    private final CucumberFeature cucumberFeature;
    private final JiraRuntime runtime;
    private final JiraJUnitReporter jUnitReporter;

    public JiraFeatureRunner(CucumberFeature cucumberFeature, JiraRuntime runtime, JiraJUnitReporter jUnitReporter) throws InitializationError {
        // No test class is passed, so the runner's display name comes from the overridden getName.
        super(null);
        this.cucumberFeature = cucumberFeature;
        this.runtime = runtime;
        this.jUnitReporter = jUnitReporter;
        buildFeatureElementRunners();
    }

    /**
     * Builds the display name from the keyword and the feature name; for example, "Feature" and
     * "Login" give "Feature: Login".
     */
    public String getName() {
        Feature feature = cucumberFeature.getGherkinFeature();
        return feature.getKeyword() + ": " + feature.getName();
    }

    public List<ParentRunner<?>> getChildren() {
        return children;
    }

    protected Description describeChild(ParentRunner<?> child) {
        return child.getDescription();
    }

    protected void runChild(ParentRunner<?> child, RunNotifier notifier) {
        child.run(notifier);
    }

    @Override
    public void run(RunNotifier notifier) {
        // uri and feature must reach the reporter before any child runs, and eof is sent only
        // after all of them have finished.
        jUnitReporter.uri(cucumberFeature.getPath());
        jUnitReporter.feature(cucumberFeature.getGherkinFeature());
        super.run(notifier);
        jUnitReporter.eof();
    }

    private void buildFeatureElementRunners() {
        for (CucumberTagStatement cucumberTagStatement : cucumberFeature.getFeatureElements()) {
            try {
                ParentRunner<?> featureElementRunner;
                if (cucumberTagStatement instanceof CucumberScenario) {
                    featureElementRunner = new JiraExecutionUnitRunner(runtime, cucumberTagStatement, jUnitReporter, cucumberFeature);
                } else {
                    // Any element that is not a CucumberScenario is cast to an outline.
                    featureElementRunner = new ScenarioOutlineRunner(runtime.getRuntime(), (CucumberScenarioOutline) cucumberTagStatement, jUnitReporter);
                }
                children.add(featureElementRunner);
            } catch (InitializationError e) {
                // Wraps the checked error in an unchecked CucumberException, so the constructor
                // fails with it.
                throw new CucumberException("Failed to create scenario runner", e);
            }
        }
    }
}
