/*
 * Runs one scenario through Cucumber's JUnit runner while the shared JiraRuntime collects its step
 * results under the feature's path, which serves as the issue key.
 */
package jira;

import cucumber.runtime.junit.ExecutionUnitRunner;
import cucumber.runtime.model.CucumberFeature;
import cucumber.runtime.model.CucumberScenario;
import cucumber.runtime.model.CucumberTagStatement;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;

/**
 * Runs a plain scenario and files its step results under the feature's issue key.
 */
public class JiraExecutionUnitRunner extends ExecutionUnitRunner {
    private final JiraRuntime runtime;
    private final CucumberFeature cucumberFeature;

    public JiraExecutionUnitRunner(JiraRuntime runtime, CucumberTagStatement cucumberTagStatement,
                                   JiraJUnitReporter jUnitReporter, CucumberFeature cucumberFeature) throws InitializationError {
        // The statement must be a plain CucumberScenario; any other kind fails this cast with a
        // ClassCastException.
        super(runtime.getRuntime(), (CucumberScenario) cucumberTagStatement, jUnitReporter);
        this.runtime = runtime;
        this.cucumberFeature = cucumberFeature;
    }

    @Override
    public void run(RunNotifier notifier) {
        // Opening the feature before super.run lets results reported during the run reach its
        // container, and endFeature afterwards keeps later results out of it.
        runtime.startFeature(cucumberFeature.getPath());
        super.run(notifier);
        runtime.endFeature();
    }
}
