/*
 * Extends Cucumber's JUnit reporter so that every step result, after the normal JUnit reporting,
 * is also passed to JiraRuntime, which keeps it only while a feature is open.
 */
package jira;

import cucumber.runtime.junit.JUnitReporter;
import gherkin.formatter.Formatter;
import gherkin.formatter.Reporter;
import gherkin.formatter.model.Result;

/**
 * Cucumber's JUnit reporter that also hands every step result to the runtime.
 */
public class JiraJUnitReporter extends JUnitReporter {
    private final JiraRuntime runtime;

    public JiraJUnitReporter(Reporter reporter, Formatter formatter, boolean strict, JiraRuntime runtime) {
        super(reporter, formatter, strict);
        this.runtime = runtime;
    }

    @Override
    public void result(Result result) {
        super.result(result);
        runtime.addResult(result);
    }
}
