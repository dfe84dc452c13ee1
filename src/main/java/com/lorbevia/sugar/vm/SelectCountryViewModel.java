package com.lorbevia.sugar.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.data.model.Country;
import com.lorbevia.sugar.data.repository.CountryRepo;

import java.util.List;
import java.util.Map;

/**
 * Country picker state over CountryRepo: the list shown (all countries or the short login list),
 * its first-letter jump indexes, and the selected country. Called on the main thread.
 */
public class SelectCountryViewModel extends ViewModel {

    private final CountryRepo countryRepo = new CountryRepo();

    private final MutableLiveData<List<Country>> countries = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Integer>> letterIndexes = new MutableLiveData<>();
    private final MutableLiveData<Country> selectedCountry = new MutableLiveData<>();

    public MutableLiveData<List<Country>> getCountries() {
        return countries;
    }

    public MutableLiveData<Map<String, Integer>> getLetterIndexes() {
        return letterIndexes;
    }

    public void loadCountries() {
        countries.setValue(countryRepo.getCountries());
    }

    public void loadLoginCountries() {
        countries.setValue(countryRepo.getLoginCountry());
    }

    /**
     * Indexes of the list loaded last, so it runs after loadCountries.
     */
    public void loadLetterIndexes() {
        letterIndexes.setValue(countryRepo.getSectionIndexs(countries.getValue()));
    }

    /**
     * Indexes of the login list, so it runs after loadLoginCountries.
     */
    public void loadLoginLetterIndexes() {
        letterIndexes.setValue(countryRepo.getSectionIndexs(countries.getValue()));
    }

    public MutableLiveData<Country> getSelectedCountry() {
        return selectedCountry;
    }

    public MutableLiveData<Country> getSelectedCountryData() {
        return selectedCountry;
    }

    public void setSelectedCountry(Country country) {
        selectedCountry.setValue(country);
    }

    public void setCurrentCountry(Country country) {
        selectedCountry.setValue(country);
    }

    /**
     * The selected country, or the default one while nothing is selected.
     */
    public Country getCurrentCountry() {
        Country country = selectedCountry.getValue();
        return country != null ? country : countryRepo.getDefaultCountry();
    }

    public Country getDefaultCountry() {
        return countryRepo.getDefaultCountry();
    }

    /**
     * Selects the country with this two-letter code (for example "ID"); an unknown code selects
     * the default country.
     */
    public void selectCountryByCode(String countryCode) {
        Country found = countryRepo.getDefaultCountry();
        for (Country country : countryRepo.getCountries()) {
            if (country != null && country.getShortName().equalsIgnoreCase(countryCode)) {
                found = country;
                break;
            }
        }
        selectedCountry.setValue(found);
    }

    public void selectByCountryCode(String countryCode) {
        selectCountryByCode(countryCode);
    }
}
