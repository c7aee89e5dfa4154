package dev.evbedex.example;

import dev.evbedex.autologging.annotation.EnableAutoLogging;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Example application that uses the library as a user would.
 */
@EnableAutoLogging
@SpringBootApplication
public class ExampleApplication {
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
