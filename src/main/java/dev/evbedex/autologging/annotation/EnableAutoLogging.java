package dev.evbedex.autologging.annotation;

import dev.evbedex.autologging.configuration.AutoLoggingAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * Annotation to enable automatic logging for Spring Boot applications.
 * 
 * <p>Add this to your main application class to import the auto-logging
 * configuration.</p>
 * 
 * <pre>{@code
 * @EnableAutoLogging
 * @SpringBootApplication
 * public class MyApplication {
 *     public static void main(String[] args) {
 *         SpringApplication.run(MyApplication.class, args);
 *     }
 * }
 * }</pre>
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(AutoLoggingAutoConfiguration.class)
public @interface EnableAutoLogging {
}
