/*
 * Runs nested runner classes through JUnitCore and checks two things: what JiraCucumber sends to a
 * recording client, and what it reports when no client can be built. Client serves three issues,
 * the step definition below makes steps pass or fail, and SENT records each update as one line for
 * comparison.
 */
package jira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cucumber.api.CucumberOptions;
import cucumber.api.java.en.Given;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;

/**
 * Runs JIRA features as a user's annotated class does and checks what is sent back.
 */
public class JiraCucumberTest {

    @RunWith(JiraCucumber.class)
    @JiraCucumberOptions(restClient = "jira.JiraCucumberTest$Client")
    @CucumberOptions(tags = "~@manual", plugin = "json:target/jira.json")
    public static class Features {
    }

    @RunWith(JiraCucumber.class)
    public static class NoOptions {
    }

    @RunWith(JiraCucumber.class)
    @JiraCucumberOptions(restClient = "jira.NoSuchClient")
    public static class UnknownClient {
    }

    /**
     * Names a class that has no buildClient method.
     */
    @RunWith(JiraCucumber.class)
    @JiraCucumberOptions(restClient = "jira.JiraCucumberTest")
    public static class NoBuilder {
    }

    public static class Client implements CucumberRestClient {
        /**
         * Static and never cleared, so it accumulates across runs; the first test expects exactly
         * two entries from one run of Features.
         */
        static final List<String> SENT = new ArrayList<String>();

        public static CucumberRestClient buildClient() {
            return new Client();
        }

        public Map<String, String> getFeatures() {
            Map<String, String> features = new LinkedHashMap<String, String>();
            features.put("T-1", "Feature: Passing\nScenario: one\nGiven it passes\n"
                    + "Scenario Outline: rows\nGiven it <r>\nExamples:\n| r |\n| passes |\n");
            features.put("T-2", "Feature: Failing\nScenario: two\nGiven it passes\nGiven it fails\n");
            // Tagged @manual, so the ~@manual filter leaves it out and no update is expected for
            // T-3.
            features.put("T-3", "@manual\nFeature: Manual\nScenario: three\nGiven it passes\n");
            return features;
        }

        public boolean updateExecution(ResultOutput result) {
            SENT.add(result.getIssueKey() + " " + result.getStatus() + " " + result.getStepResults()
                    + " " + result.getComment());
            return true;
        }
    }

    /**
     * Found as glue because it sits in the package of the runner classes; "it fails" throws with
     * the message boom.
     */
    @Given("^it (passes|fails)$")
    public void it(String outcome) {
        if (outcome.equals("fails")) {
            throw new IllegalStateException("boom");
        }
    }

    @Test
    public void runsTheJiraFeaturesAndSendsOneResultPerFeature() throws Exception {
        Result result = JUnitCore.runClasses(Features.class);

        assertEquals("boom", result.getFailures().get(0).getMessage());
        // T-1 lists one status even though its outline adds a row, so outline steps are not
        // recorded. Its empty comment leaves a trailing space.
        assertEquals(Arrays.asList("T-1 passed [passed] ", "T-2 failed [passed, failed] boom"), Client.SENT);
        String json = new String(Files.readAllBytes(Paths.get("target/jira.json")), "UTF-8");
        assertTrue(json.contains("\"Passing\"") && json.contains("\"Failing\""));
    }

    @Test
    public void failsToStartWhenNoClientCanBeBuilt() {
        assertTrue(failure(NoOptions.class).getMessage().contains("JiraCucumberOptions"));
        assertTrue(failure(UnknownClient.class) instanceof ClassNotFoundException);
        assertTrue(failure(NoBuilder.class) instanceof NoSuchMethodException);
    }

    /**
     * An error raised while building the runner comes back as the first JUnit failure.
     */
    private static Throwable failure(Class<?> clazz) {
        return JUnitCore.runClasses(clazz).getFailures().get(0).getException();
    }
}
