/*
 * Checks what @EnableAutoLogging registers in a servlet web context: one logging aspect and one
 * request filter. It registers none of its own when the application already defines beans of those
 * types.
 */
package dev.evbedex.autologging.configuration;

import static org.assertj.core.api.Assertions.assertThat;

import dev.evbedex.autologging.annotation.EnableAutoLogging;
import dev.evbedex.autologging.aspect.LoggingAspect;
import dev.evbedex.autologging.filter.RequestResponseLoggingFilter;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.WebApplicationContextRunner;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

class AutoLoggingAutoConfigurationTest {
    
    /**
     * The runner builds a fresh context for each run call, so the two tests share no beans.
     */
    private final WebApplicationContextRunner runner = new WebApplicationContextRunner();
    
    @Test
    void enableAutoLoggingAddsAspectAndFilter() {
        runner.withUserConfiguration(Application.class).run(context -> assertThat(context)
                .hasSingleBean(LoggingAspect.class)
                .hasSingleBean(RequestResponseLoggingFilter.class));
    }
    
    @Test
    void applicationBeansTakePrecedence() {
        runner.withUserConfiguration(OwnBeans.class, Application.class).run(context -> {
            // containsExactly on the bean names shows that the library's beans backed off rather
            // than being added beside the application's own.
            assertThat(context.getBeanNamesForType(LoggingAspect.class)).containsExactly("ownAspect");
            assertThat(context.getBeanNamesForType(RequestResponseLoggingFilter.class))
                    .containsExactly("ownFilter");
        });
    }
    
    @Configuration
    @EnableAutoLogging
    static class Application {
    }
    
    @Configuration
    static class OwnBeans {
        
        /**
         * Plain default properties are enough here, since only bean names and types are checked.
         */
        @Bean
        LoggingAspect ownAspect() {
            return new LoggingAspect(new AutoLoggingProperties());
        }
        
        @Bean
        RequestResponseLoggingFilter ownFilter() {
            return new RequestResponseLoggingFilter(new AutoLoggingProperties());
        }
    }
}
