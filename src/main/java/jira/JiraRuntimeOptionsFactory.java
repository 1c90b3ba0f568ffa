/*
 * Builds JiraRuntimeOptions from the Cucumber options of the given class, reading them afresh on
 * every create call.
 */
package jira;

import cucumber.runtime.RuntimeOptionsFactory;

/**
 * Reads the CucumberOptions of the annotated class.
 */
public class JiraRuntimeOptionsFactory {
    private final Class<?> clazz;

    public JiraRuntimeOptionsFactory(Class<?> clazz) {
        this.clazz = clazz;
    }

    public JiraRuntimeOptions create() {
        return new JiraRuntimeOptions(new RuntimeOptionsFactory(clazz).create());
    }
}
