package services;

/**
 * A service that the app's registry hands out through a provider.
 */
public interface ProvidedService {
}
