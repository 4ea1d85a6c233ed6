package viewmodels

import app.net.factory.BaseViewModel

/** SettingsFragment's view model: the fragment only obtains it (its account row asks nothing of it). */
class SettingsViewModel : BaseViewModel()
