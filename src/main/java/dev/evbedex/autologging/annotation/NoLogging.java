package dev.evbedex.autologging.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to exclude a method or class from automatic logging.
 * 
 * <p>Use this annotation to prevent specific methods from being logged.</p>
 * 
 * <pre>{@code
 * @RestController
 * public class UserController {
 *     
 *     @GetMapping("/users")
 *     public List<User> getAllUsers() {
 *         return userService.findAll();
 *     }
 *     
 *     @NoLogging
 *     @GetMapping("/users/internal")
 *     public List<User> getInternalUsers() {
 *         // This method will not be logged
 *         return userService.findInternal();
 *     }
 * }
 * }</pre>
 * 
 * <p>Can also be applied at class level:</p>
 * <pre>{@code
 * @NoLogging
 * @RestController
 * public class InternalApiController {
 *     // All methods in this class will not be logged
 * }
 * }</pre>
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NoLogging {
}
