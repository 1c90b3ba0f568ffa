package jira;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is needed because JiraCucumber reads this annotation by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JiraCucumberOptions {
    /**
     * Fully qualified name of the rest client class, which must have a static buildClient method.
     */
    String restClient() default "";
}
